/*
 * Shows a source image and up to five generated variants of it, one per tab, and saves whichever
 * one is selected. The intent supplies the source URI string and a type number. Tab 0 is the
 * source itself; choosing tabs 1–5 shows that tab's cached bitmap, or else compresses the source,
 * base64-encodes it and sends it to VisualApiClient, which fills the slot when the result returns.
 * Saving first checks storage access (all-files access on Android 11+), then writes the selected
 * bitmap and triggers a media scan. Saved variants are also put at the front of the "templates"
 * list in DataCache. selectedTab, the five slot bitmaps and the two lazily created dialogs are the
 * state shared by these steps.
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
import app.visual.core.core.sign.VisualApiClient
import app.visual.core.core.sign.VisualApiCallback
import daysnow.ui.main.feature.common.dialog.ExitConfirmDialog
import app.common.CommonUtils
import app.util.ClickBinder
import app.common.core.core.DataCache
import app.util.FileUtils
import app.util.ToastUtils
import app.util.StatusBarHelper
import app.util.lib.core.UriUtils
import com.bumptech.glide.Glide
import com.bridenia.calc.base.BaseActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.LoadingDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.ProcessFailedDialog
import com.tj.weather.daysnow.R
import image.compress.core.Compressor
import image.compress.core.CompressListener
import java.io.File
import java.util.ArrayList

class PictureComposeActivity : BaseActivity() {
    /**
     * Defaults to 1 unless the "type" extra overrides it, and is passed unchanged as the first
     * argument of every VisualApiClient request.
     */
    private var imageType = 1
    private var imageUris: String? = null
    /**
     * One result bitmap per tab 1–5. Null means no result has arrived yet, which makes
     * refreshPreview start an upload for that tab.
     */
    var slot1Bitmap: Bitmap? = null
    var slot2Bitmap: Bitmap? = null
    var slot3Bitmap: Bitmap? = null
    var slot4Bitmap: Bitmap? = null
    var slot5Bitmap: Bitmap? = null
    /**
     * Ranges over 0–5, where 0 is the untouched source image. Tab clicks set it, and preview, save
     * and upload all read it.
     */
    private var selectedTab = 0
    private var successDialog: ExitConfirmDialog? = null
    private var loadingDialog: LoadingDialog? = null

    override fun initData() {}
    override fun setLayoutId(): Int {
        return R.layout.geaox_vdydvj_mxlmhh
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTopPadding(this@PictureComposeActivity, findViewById<RelativeLayout>(R.id.rnvkpba_dngpig))
        val intent = getIntent()
        if (intent != null) {
            // getIntExtra falls back to the current value, so a missing "type" extra leaves it at
            // 1.
            imageType = intent.getIntExtra("type", imageType)
            imageUris = intent.getStringExtra("imageUri")
        }
        // Both views load the same source string; only the second has a placeholder while it
        // loads.
        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
        Glide.with(this).load(imageUris)
            .placeholder(R.mipmap.nwfeb_zxsi_cfgayk).into(findViewById<ImageView>(R.id.xxef_ufrmkod_uijgl))
        // 默认放大原图
        selectedTab = 0
        // Only the indicators are set here, not refreshPreview, so opening the screen never starts
        // an upload.
        updateTabVisibility()

        ClickBinder.bind(findViewById<TextView>(R.id.wzav_ftqixmi_fycpazr), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // On Android 11+ requestManageStorage saves at once if access is already granted.
                // Otherwise it opens the settings screen with request code 1001, and
                // onActivityResult saves on return. Older versions go straight to
                // CommonUtils.runWithManageStorage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestManageStorage(1001) {
                        CommonUtils.runWithManageStorage(this@PictureComposeActivity) {
                            saveSelectedImage()
                        }
                    }
                } else {
                    CommonUtils.runWithManageStorage(this@PictureComposeActivity) {
                        saveSelectedImage()
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.mwstrzr_mdjo).setOnClickListener { finish() }
        //原图点击查看大图
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.jzsx_eedj_cmpao), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // Tab 0 only redisplays the source and never uploads.
                selectedTab = 0
                refreshPreview()
            }
        })
        // Tab 点击：切换显示图
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.hdwyeu_ozjojdt), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                selectedTab = 1
                refreshPreview()
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.wwhj_cnslx), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                selectedTab = 2
                refreshPreview()
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.scig_xdtls_vypaeev), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                selectedTab = 3
                refreshPreview()
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.pcmdbfs_ohliepk), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                selectedTab = 4
                refreshPreview()
            }
        })
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.vblk_nrzvg_yssfto), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                selectedTab = 5
                refreshPreview()
            }
        })
    }

    /**
     * Tab 0 re-decodes the source URI and saves a copy without touching the "templates" list. Tabs
     * 1–5 hand their slot bitmap to savePicture, which shows a toast instead when that slot is
     * still null.
     */
    private fun saveSelectedImage() {
        when (selectedTab) {
            0 -> {
                val path = FileUtils.saveImage(FileUtils.uriToBitmap(FileUtils.parseUri(imageUris)), this@PictureComposeActivity)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                showSuccessDialog()
            }
            1 -> savePicture(slot1Bitmap)
            2 -> savePicture(slot2Bitmap)
            3 -> savePicture(slot3Bitmap)
            4 -> savePicture(slot4Bitmap)
            5 -> savePicture(slot5Bitmap)
        }
    }

    // 更新预览与按钮
    private fun refreshPreview() {
        // Syncs the indicators with the new selectedTab before anything is loaded into the main
        // view.
        resetUi()
        when (selectedTab) {
            0 -> Glide.with(this).load(imageUris)
                .into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            // A slot is requested only while it is null; after setSlotImage fills it, coming back
            // to the tab shows the cached bitmap without a new request.
            1 -> if (slot1Bitmap == null) {
                    uploadImage()
                } else Glide.with(this).load(slot1Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            2 -> if (slot2Bitmap == null) {
                uploadImage()
            } else Glide.with(this).load(slot2Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            3 -> if (slot3Bitmap == null) {
                uploadImage()
            } else Glide.with(this).load(slot3Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            4 -> if (slot4Bitmap == null) {
                uploadImage()
            } else Glide.with(this).load(slot4Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            5 -> if (slot5Bitmap == null) {
                uploadImage()
            } else Glide.with(this).load(slot5Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
        }
    }

    // 后台返回只设置当前选中的结果图
    // The result goes to the slot of the tab it was requested for, and shows only while that tab
    // is selected; once the screen is destroyed it is dropped.
    private fun setSlotImage(path: String?, slot: Int) {
        // Results that arrive after the screen is destroyed are dropped before any bitmap is
        // decoded.
        if (isDestroyed) return
        when (slot) {
            1 -> {
                // The result string is turned into a URI and decoded, and it is stored even if
                // another tab is now showing.
                slot1Bitmap = FileUtils.uriToBitmap(UriUtils.toUri(path))
                // Example: a request started on tab 2 finishes while tab 4 is selected.
                // slot2Bitmap is filled but the main view is untouched, and revisiting tab 2 shows
                // it at once.
                if (slot == selectedTab) Glide.with(this).load(slot1Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            }
            2 -> {
                slot2Bitmap = FileUtils.uriToBitmap(UriUtils.toUri(path))
                if (slot == selectedTab) Glide.with(this).load(slot2Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            }
            3 -> {
                slot3Bitmap = FileUtils.uriToBitmap(UriUtils.toUri(path))
                if (slot == selectedTab) Glide.with(this).load(slot3Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            }
            4 -> {
                slot4Bitmap = FileUtils.uriToBitmap(UriUtils.toUri(path))
                if (slot == selectedTab) Glide.with(this).load(slot4Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            }
            5 -> {
                slot5Bitmap = FileUtils.uriToBitmap(UriUtils.toUri(path))
                if (slot == selectedTab) Glide.with(this).load(slot5Bitmap).into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
            }
        }
    }


    /**
     * Exactly one indicator is visible, the one matching selectedTab (0–5).
     */
    private fun updateTabVisibility() {
        // Runs on open and on every tab change through resetUi, so the indicator always follows
        // selectedTab before the picture changes.
        findViewById<View>(R.id.oler_ftpa_dbkkq).visibility =
            if (selectedTab == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.yqnf_wbadwsx_efjvol).visibility =
            if (selectedTab == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.srcm_vbvalx).visibility =
            if (selectedTab == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.putctr_tmiqvgt_upxum).visibility =
            if (selectedTab == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.zgcr_xold_ofpdvj).visibility =
            if (selectedTab == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.qeddxe_oetpxmh_rqrta).visibility =
            if (selectedTab == 5) View.VISIBLE else View.GONE
    }

    private fun showSuccessDialog() {
        // Created once and reused, so repeated saves show the same dialog instance.
        if (successDialog == null) {
            successDialog = ExitConfirmDialog(this@PictureComposeActivity)
        }
        successDialog?.show()
    }


    // 重置 UI
    private fun resetUi() {
        updateTabVisibility()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.loeql_gawyr_rbiruy))
    }

    /**
     * With the default null argument only the failure toast is shown and nothing is written.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                // 生成图片路径并保存图片
                val path = FileUtils.saveImage(bitmap,this@PictureComposeActivity)
                // 构造图片的 ContentValues
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DATA, path)  // 存放图片路径
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")  // 图片类型

                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")
                    )
                )
                // The cached list is newest first. Example: stored [a, b] plus new path c becomes
                // [c, a, b] and is written back under the same key.
                var list: ArrayList<String> = ArrayList<String>()
                list = DataCache.getInstance().getDataList("templates")
                if (list.size > 0) {
                    // A null path from saveImage throws here, and the catch below turns that into
                    // the save-failed toast.
                    list.add(0, path!!)
                } else {
                    list = ArrayList<String>()
                    list.add(path!!)
                }
                DataCache.getInstance().setDataList("templates", list)
                // 显示成功提示对话框
                showSuccessDialog()
            } else {
                // 如果没有图片，显示提示信息
                ToastUtils.show("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            // Any exception while saving or updating the cache ends here, so the success dialog is
            // skipped.
            e.printStackTrace()
            ToastUtils.show("保存失败")
        }
    }
    private fun showLoadingDialog() {
        // Lazily created and reused, so the show and dismiss calls in uploadImage and unLoading
        // act on a single dialog.
        if (loadingDialog==null){
            loadingDialog = LoadingDialog(this@PictureComposeActivity)
            loadingDialog?.show()
        } else loadingDialog?.show()
    }

    /**
     * A false result shows a ProcessFailedDialog before dismissing the loader. A true result only
     * dismisses it.
     */
    private fun unLoading(isLoadingResult: Boolean) {
        // An upload that ends after the screen is destroyed has no window to show or close.
        if (isDestroyed) return
        // Each failure creates a new ProcessFailedDialog, and the loader is then dismissed if it
        // is showing.
        if (!isLoadingResult){
            ProcessFailedDialog(this).show()
        }
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the code the save button passes. On Android 11+ a still-missing all-files
        // permission only shows a toast; otherwise the save runs as if the button were tapped
        // again.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ToastUtils.show("无法使用文件权限")
            } else {
                // 用户已授权，执行保存逻辑
                CommonUtils.runWithManageStorage(this) {
                    saveSelectedImage()
                }
            }
        }
    }

    /**
     * When access is missing, onGranted is not called. The flow continues only through
     * onActivityResult, which handles code 1001 alone.
     */
    fun requestManageStorage(code: Int = 1001, onGranted: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, code)
                }.show()
        } else {
            onGranted?.invoke()
        }
    }

    /**
     * Shows the loader, then runs compression and then the API request; every exit path ends in
     * unLoading, true or false.
     */
    fun uploadImage() {
        showLoadingDialog()
        // 当前 Tab 对应的上传类型参数
        val slot = selectedTab
        // Maps tabs 1–4 to "0"–"3" and tab 5 to "901". Tab 0 gets an empty code and fails at once
        // with the failure dialog.
        val tab = when (selectedTab) {
            1 -> "0"
            2 -> "1"
            3 -> "2"
            4 -> "3"
            5 -> "901"
            else -> ""
        }
        if (tab.isEmpty()) {
            unLoading(false)
            return
        }
        // The source image is passed through Compressor at level 4 first. Only the file it
        // produces is uploaded.
        Compressor.withFile(this@PictureComposeActivity, FileUtils.toFile(imageUris))
                .setCount(4).setListener(object: CompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        // The compressed file's absolute path is parsed to a URI and
                        // base64-encoded. That string is the image payload of the request.
                        val path: String? = UriUtils.toBase64(FileUtils.parseUri(file?.absolutePath))
                        // Passes the type from the intent, the payload, two empty strings, -1 and
                        // the tab code, in that order.
                        VisualApiClient()
                                .start(imageType, path,"", "", -1, tab, object: VisualApiCallback {
                                    override fun success(resultstr: String?) {
                                        // The callbacks switch to the UI thread before touching
                                        // dialogs or views.
                                        runOnUiThread {
                                            // The loader is closed before the slot is filled. The
                                            // result string is treated as a path that setSlotImage
                                            // can turn into a URI.
                                            unLoading(true)
                                            // The result is stored under the tab it was requested
                                            // for, even if the user switched tabs mid-upload.
                                            setSlotImage(resultstr, slot)
                                        }
                                    }

                                    override fun error() {
                                        runOnUiThread { unLoading(false) }
                                    }
                                })
                    }

                    // A compression failure ends the same way as an API error: failure dialog and
                    // loader dismissed.
                    override fun onError(throwable: Throwable?) {
                        runOnUiThread { unLoading(false) }
                    }
                })
    }
}
