/*
 * Shows a chosen photo and lets the user switch between the original and five cartoon styles, then
 * saves the selected one to shared storage. The field imageType holds the selection. Each style
 * tile passes a block to ActivityLauncher.launchForEffect that sets imageType and calls
 * toCreateComicImage, which either shows that style's stored bitmap or calls requestCartoonStyle.
 * requestCartoonStyle compresses the source file, Base64-encodes it and sends it to
 * VisualApiClient with a style id; on success, loadFinish decodes the reply into the matching
 * bitmap field. Saving may first pass through the all-files access prompt on API 30 and above,
 * then toPictureComposition writes either the original or the stored bitmap.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bridenia.calc.base.BaseActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.LoadingDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.ProcessFailedDialog
import com.tj.weather.daysnow.R

import java.io.File

import image.compress.core.CompressListener
import image.compress.core.Compressor
import app.util.Base64Helper
import app.util.ClickBinder
import app.util.FileUtils
import app.util.ToastUtils
import app.util.StatusBarHelper
import app.visual.core.core.sign.VisualApiClient
import app.visual.core.core.sign.VisualApiCallback
import daysnow.ui.main.feature.common.dialog.SaveSuccessDialog
import com.common.helper.launch.ActivityLauncher

class CartoonPreviewActivity : BaseActivity() {

    /**
     * Source image location from the launching intent; it is used as the Glide source, as the path
     * for FileUtils.readImage, and as the input to FileUtils.getFile before compression.
     */
    var imageUri: String? = null

    // 0 = original photo, 1..5 = cartoon styles
    var imageType = 0
    var type = 1

    /**
     * One slot per cartoon style, where the number matches imageType 1 to 5. A null slot means
     * that style has not been fetched yet. loadFinish fills the slots, and toCreateComicImage and
     * toPictureComposition read them; they live only as long as this activity.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null
    /**
     * Created on first use by loading() and reused after that, so repeated requests show the same
     * dialog instance.
     */
    private var loadingDialog: LoadingDialog? = null
    private var successfullySavedDialog: SaveSuccessDialog? = null

    override fun setLayoutId(): Int = R.layout.activity_cartoon_preview

    override fun initData() {
    }

    /**
     * On API R and above, without all-files access, this only shows a dialog whose button opens
     * the system settings screen, and then is not run in that branch. The result returns through
     * onActivityResult, which handles only code 1001, so a different requestCode would never lead
     * to a save.
     */
    fun requestManageStorage(
        requestCode: Int = 1001,
        then: (() -> Unit)? = null
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    startActivityForResult(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode)
                }
                .show()
        } else {
            then?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The access check is repeated here because the user can come back from settings without
        // granting it. In that case a toast is shown and nothing is saved.
        when (requestCode) {
            1001 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    ToastUtils.show("无法使用文件权限")
                } else {
                    ActivityLauncher.launchForSave(this) {
                       toPictureComposition()
                    }
                }
            }
        }
    }

    /**
     * Loads the source image into both the large preview and the original thumbnail, starts with
     * imageType 0 so the original indicator is shown, and binds the save, back and six style
     * tiles.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustTitleBar(this,
            findViewById<RelativeLayout>(R.id.rl_title_bar)
        )
        type = intent.getIntExtra("type", 1)
        val intent = intent
        imageUri = intent?.getStringExtra("imageUri")
        Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_preview))
        Glide.with(this).load(imageUri).placeholder(R.mipmap.ic_image_placeholder).into(findViewById<ImageView>(R.id.iv_original))
        imageType = 0
        initSelect()
        ClickBinder.bind(findViewById<TextView>(R.id.tv_save), object : ClickBinder.ClickListener{
            override fun onEventClick() {
                // 30 is the same level as VERSION_CODES.R, so only devices at or above it go
                // through requestManageStorage; older ones save directly.
                if(Build.VERSION.SDK_INT >= 30) {
                    requestManageStorage {
                        ActivityLauncher.launchForSave(this@CartoonPreviewActivity) { toPictureComposition() }
                    }
                } else {
                    ActivityLauncher.launchForSave(this@CartoonPreviewActivity) { toPictureComposition() }
                }
            }

        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Tile to imageType mapping: rl_original 0, rl_jp_head 1, rl_jp 2, rl_hk 3, rl_classic 4,
        // rl_tc 5. These numbers must stay in step with the bitmap fields, the indicators in
        // initSelect and the style ids in requestCartoonStyle.
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_original), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    // imageType is set before toCreateComicImage because resetui, the choice of
                    // slot and requestCartoonStyle all read it.
                    imageType = 0
                    toCreateComicImage()
                }
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_jp_head), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    imageType = 1
                    toCreateComicImage()
                }
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_jp), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    imageType = 2
                    toCreateComicImage()
                }
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_hk), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    imageType = 3
                    toCreateComicImage()
                }
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_classic), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    imageType = 4
                    toCreateComicImage()
                }
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_tc), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.launchForEffect(this@CartoonPreviewActivity) {
                    imageType = 5
                    toCreateComicImage()
                }
            }
        })
    }

    /**
     * Style 0 saves the original file as read from imageUri. Styles 1 to 5 save their generated
     * bitmap, which is null until that style has been fetched.
     */
    private fun toPictureComposition() {
        when (imageType) {
            0 -> {
                // Unlike savePicture, this path does not insert a MediaStore row; it only sends
                // the scanner broadcast for the path that FileUtils.saveBitmap returns.
                val bitmap = FileUtils.toBitmap(FileUtils.readImage(imageUri))
                val result = FileUtils.saveBitmap(bitmap, this)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$result")))
                successfullySaved()
            }
            1 -> savePicture(bitmap1)
            2 -> savePicture(bitmap2)
            3 -> savePicture(bitmap3)
            4 -> savePicture(bitmap4)
            5 -> savePicture(bitmap5)
        }
    }

    /**
     * A null bitmap, meaning that style was never fetched, only shows a toast asking the user to
     * compose again. Any exception from saving or inserting is caught and reported with a failure
     * toast, so the success dialog appears only after the broadcast has been sent.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val result = FileUtils.saveBitmap(bitmap, this)
                // Registers the saved file in MediaStore by its path with a JPEG MIME type, then
                // also asks the media scanner to scan the same path.
                val mediaValues = ContentValues()
                mediaValues.put(MediaStore.Images.Media.DATA, result)
                mediaValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$result")))
                successfullySaved()
            } else {
                ToastUtils.show("图像合成失败，请重新合成")
            }
        } catch (th: Exception) {
            th.printStackTrace()
            ToastUtils.show("保存失败")
        }
    }

    /**
     * The slot is chosen by imageType when the reply arrives, not when the request was made, so
     * this relies on imageType staying the same while a request is running. For imageType 0
     * nothing is stored or shown.
     */
    private fun loadFinish(data: String?) {
        when (imageType) {
            1 -> {
                bitmap1 = FileUtils.toBitmap(Base64Helper.decode(data))
                Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_preview))
            }
            2 -> {
                bitmap2 = FileUtils.toBitmap(Base64Helper.decode(data))
                Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_preview))
            }
            3 -> {
                bitmap3 = FileUtils.toBitmap(Base64Helper.decode(data))
                Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_preview))
            }
            4 -> {
                bitmap4 = FileUtils.toBitmap(Base64Helper.decode(data))
                Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_preview))
            }
            5 -> {
                bitmap5 = FileUtils.toBitmap(Base64Helper.decode(data))
                Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_preview))
            }
        }
    }

    /**
     * Example: the first tap on rl_hk sets imageType to 3; bitmap3 is null, so a request starts. A
     * later tap finds bitmap3 set and shows it without a new request.
     */
    private fun toCreateComicImage() {
        // Refreshes the indicators and clears the preview before either the stored image or the
        // pending request result is shown.
        resetui()
        when (imageType) {
            0 -> {
                Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_preview))
            }
            1 -> {
                if (bitmap1 == null) {
                    requestCartoonStyle()
                } else {
                    Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_preview))
                }
            }
            2 -> {
                if (bitmap2 == null) {
                    requestCartoonStyle()
                } else {
                    Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_preview))
                }
            }
            3 -> {
                if (bitmap3 == null) {
                    requestCartoonStyle()
                } else {
                    Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_preview))
                }
            }
            4 -> {
                if (bitmap4 == null) {
                    requestCartoonStyle()
                } else {
                    Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_preview))
                }
            }
            5 -> {
                if (bitmap5 == null) {
                    requestCartoonStyle()
                } else {
                    Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_preview))
                }
            }
        }
    }

    /**
     * For imageType 0 to 5 exactly one indicator is visible; any other value hides all six.
     */
    private fun initSelect() {
        findViewById<View>(R.id.indicator_original).visibility = if (imageType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.indicator_jp_head).visibility = if (imageType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.indicator_jp).visibility = if (imageType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.indicator_hk).visibility = if (imageType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.indicator_classic).visibility = if (imageType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.indicator_tc).visibility = if (imageType == 5) View.VISIBLE else View.GONE
    }

    private fun resetui() {
        initSelect()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_preview))
    }

    /**
     * The loading dialog is dismissed only if it exists and is showing, so calling this without a
     * prior loading() does nothing beyond the optional failure dialog.
     */
    private fun unLoading(b: Boolean) {
        if (!b) {
            ProcessFailedDialog(this).show()
        }
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun loading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        } else {
            loadingDialog!!.show()
        }
    }

    private fun successfullySaved() {
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SaveSuccessDialog(this)
        }
        successfullySavedDialog!!.show()
    }

    /**
     * Shows the loading dialog first, then maps imageType to the style id sent to the service;
     * every exit path ends in unLoading.
     */
    fun requestCartoonStyle() {
        val cartoonId: String
        loading()
        when (imageType) {
            1 -> {
                cartoonId = "jpcartoon_head"
            }
            2 -> {
                cartoonId = "jpcartoon"
            }
            3 -> {
                cartoonId = "hkcartoon"
            }
            4 -> {
                cartoonId = "classic_cartoon"
            }
            5 -> {
                cartoonId = "tccartoon"
            }
            else -> {
                cartoonId = ""
            }
        }
        // Happens for imageType 0 or any value outside 1 to 5.
        if (cartoonId.isEmpty()) {
            // Passing false also shows a ProcessFailedDialog before the loading dialog is dismissed.
            // Only the success path passes true.
            unLoading(false)
            return
        }
        // onError and both API callbacks switch to the UI thread before touching dialogs or views,
        // while the encoding in onSuccess runs on whatever thread the compressor calls it.
        Compressor.withFile(this, FileUtils.getFile(imageUri))
            .setCount(4)
            .setListener(object : CompressListener {
            override fun onStart() {
            }

            override fun onError(e: Throwable?) {
                runOnUiThread {
                    unLoading(false)
                }
            }

            override fun onSuccess(file: File?) {
                val base64String = Base64Helper.encode(
                    FileUtils.readImage(file?.absolutePath)
                )
                // Only the encoded image and cartoonId change between calls; the other arguments
                // are fixed.
                VisualApiClient().start(1, base64String,
                    "",
                    cartoonId,
                    -1, "", object : VisualApiCallback {
                    override fun success(image: String?) {
                        runOnUiThread {
                            // The loading dialog is dismissed before the reply is decoded into the
                            // slot and shown in the preview.
                            unLoading(true)
                            loadFinish(image)
                        }
                    }

                        override fun error() {
                            runOnUiThread {
                                unLoading(false)
                            }
                        }

                    }
                )
            }
        })
    }
}
