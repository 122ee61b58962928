/*
 * Shows the result of an image transform for a source picture passed in by intent, and lets the
 * user save that result. initView reads the mode ("type"), target age and one or two image paths,
 * then calls loadHuoShan, which compresses the image files, Base64-encodes them and sends them
 * through VisualApiClient. The callbacks return to the UI thread, close the loading dialog and
 * hand the reply to loadFinish. loadFinish either fills score fields (mode 25) or decodes the
 * reply into the bitmap field that the save button later writes to storage. Changing the age in
 * mode 4 runs the whole request again.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bridenia.calc.base.BaseActivity
import com.weather.app.home.view.popup.AgeSelectDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.LoadingDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.ProcessFailedDialog
import com.tj.weather.daysnow.R
import app.util.Base64Helper
import app.util.ClickBinder
import app.common.core.core.DataCache
import app.util.FileUtils
import app.util.StatusBarHelper
import app.util.ToastUtils
import app.visual.core.core.sign.VisualApiClient
import app.visual.core.core.sign.VisualApiCallback
import daysnow.ui.main.feature.common.dialog.ExitConfirmDialog
import app.common.CommonUtils
import image.compress.core.CompressListener
import image.compress.core.Compressor
import image.compress.core.MultiCompressListener
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

class CartoonResultActivity : BaseActivity() {
    /**
     * Created fresh on every tap of the age label; the field only keeps the latest instance.
     */
    private var ageSelectDialog: AgeSelectDialog? = null
    private var imageUris: String? = null
    private var imageUriOne: String? = null
    private var bitmap: Bitmap? = null
    private var loadingDialog: LoadingDialog? = null
    private var successfullySavedDialog: ExitConfirmDialog? = null
    /**
     * Same default (5) as the "target_age" intent extra; it is sent with every request except mode
     * 7 and decides which row the age dialog preselects.
     */
    private var targetAge = 5
    /**
     * Mode read from the "type" extra: 7 sends two images, 20 adds the "jzcartoon" argument, 25
     * expects JSON scores instead of an image, 4 shows the age label, and any other value takes
     * the default single-image path.
     */
    private var homeDisplayType = 1
    /**
     * Used only in mode 7 and cleared at the start of each call, so repeated requests never
     * collect stale files.
     */
    private val mFileList: MutableList<File?> = ArrayList()

    /**
     * Writes the bitmap through FileUtils, asks the media scanner to index the file, records the
     * path and shows the saved dialog. A null bitmap means no image result has been decoded yet
     * (or mode 25 is active), so only a toast is shown. Any exception during saving is caught and
     * turned into a toast.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val path = FileUtils.saveBitmap(bitmap, this)
                val values = ContentValues()
                values.put(MediaStore.Images.ImageColumns.DATA, path)
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/commic")
                sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$path")))
                // Saved paths are kept newest first under the "templates" key. For example, a
                // stored list [a, b] becomes [new, a, b], and an empty list becomes [new].
                val templatesList: MutableList<String> = DataCache.getInstance().getDataList("templates")
                var mData: MutableList<String> = ArrayList()
                if (templatesList.size > 0) {
                    templatesList.add(0, path!!)
                    mData = templatesList
                } else {
                    mData.add(path!!)
                }
                DataCache.getInstance().setDataList("templates", mData)
                successfullySaved()
            } else {
                ToastUtils.showToast("图像合成失败，请重新合成")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ToastUtils.showToast("保存失败")
        }
    }

    /**
     * Shows the loading dialog, then branches by mode. Each branch compresses the input
     * asynchronously and then makes one VisualApiClient call. Every outcome (compression error,
     * API error or success) ends in unLoading, so the loading dialog is always dismissed.
     */
    private fun loadHuoShan() {
        loading()
        if (homeDisplayType == 7) {
            mFileList.clear()

            // Mode 7 needs both paths, imageUris first and imageUriOne second; the two result
            // files are read by that index below.
            mFileList.add(FileUtils.getFileByPath(imageUris))
            mFileList.add(FileUtils.getFileByPath(imageUriOne))
            Compressor.withFiles(this, mFileList)
                .setCount(4)
                .setMultiListener(object : MultiCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(data: List<File>?) {
                        // The first compressed file is sent as the template argument and the
                        // second as the image argument.
                        val templateBytes: ByteArray? = data?.get(0)?.absolutePath.let { FileUtils.readFileBytes(it) }
                        val templateBase64 = Base64Helper.encode(templateBytes)
                        var imagePath: String? = null
                        if (data != null) {
                            imagePath = data[1]?.absolutePath
                        }
                        val imageBytes = FileUtils.readFileBytes(imagePath)
                        val imageBase64 = Base64Helper.encode(imageBytes)
                        // Unlike the other branches, this call passes -1 in place of targetAge and
                        // empty strings for the other text arguments.
                        VisualApiClient().start(
                            homeDisplayType,
                            imageBase64,
                            templateBase64,
                            "",
                            -1,
                            "",
                            object : VisualApiCallback {
                                override fun error() {
                                    // Callbacks may arrive off the main thread, and dialogs and
                                    // views must only be touched on the UI thread.
                                    this@CartoonResultActivity.runOnUiThread {
                                        unLoading(false)
                                    }
                                }

                                override fun success(text: String?) {
                                    this@CartoonResultActivity.runOnUiThread {
                                        unLoading(true)
                                        // Dismissing comes before loadFinish, so a parse or decode
                                        // exception in loadFinish happens with the loading dialog
                                        // already closed.
                                        loadFinish(text)
                                    }
                                }
                            })
                    }

                    override fun onError(error: Throwable?) {
                        this@CartoonResultActivity.runOnUiThread {
                            unLoading(false)
                        }
                    }
                })
            return
        } else if (homeDisplayType == 20) {
            // Single-image path; the only difference from the default branch is the "jzcartoon"
            // argument.
            Compressor.withFile(this, FileUtils.getFileByPath(imageUris))
                .setCount(4)
                .setListener(object : CompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(data: File?) {
                        val bytes = FileUtils.readFileBytes(data?.absolutePath)
                        // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
                        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                        VisualApiClient().start(homeDisplayType, base64, "", "jzcartoon",targetAge,"", object : VisualApiCallback {
                            override fun error() {
                                this@CartoonResultActivity.runOnUiThread {
                                    unLoading(false)
                                }
                            }

                            override fun success(text: String?) {
                                this@CartoonResultActivity.runOnUiThread {
                                    unLoading(true)
                                    loadFinish(text)
                                }
                            }
                        })
                        return
                    }

                    override fun onError(error: Throwable?) {
                        this@CartoonResultActivity.runOnUiThread {
                            unLoading(false)
                        }
                    }
                })
            return
        } else {
            // Default path for every mode other than 7, 20 and 25 handling; mode 25 also goes
            // through here and differs only in how loadFinish reads the reply.
            Compressor.withFile(this, FileUtils.getFileByPath(imageUris))
                .setCount(4)
                .setListener(object : CompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(data: File?) {
                        val bytes = FileUtils.readFileBytes(data?.absolutePath)
                        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)

                        VisualApiClient().start(homeDisplayType, base64, "", "",targetAge,"", object : VisualApiCallback {
                            override fun error() {
                                this@CartoonResultActivity.runOnUiThread {
                                    unLoading(false)
                                }
                            }

                            override fun success(text: String?) {
                                this@CartoonResultActivity.runOnUiThread {
                                    unLoading(true)
                                    loadFinish(text)
                                }
                            }
                        })
                        return
                    }

                    override fun onError(error: Throwable?) {
                        this@CartoonResultActivity.runOnUiThread {
                            unLoading(false)

                        }

                    }
                })
            return
        }
    }

    /**
     * One LoadingDialog is created lazily and reused, so repeated requests (for example after an
     * age change) do not stack dialogs.
     */
    private fun loading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        } else {
            loadingDialog!!.show()
        }
    }
    private fun loadFinish(text: String?) {
    // Mode 25 replies are JSON. Each missing score key falls back to 0.0, and each value is shown
    // with two decimals, so 0.876 is displayed as "0.88". A null or empty reply leaves the score
    // panel hidden.
    if(homeDisplayType == 25){
            if (!(text == null || text.length <= 0)) {
                val json: JSONObject = JSONObject(text)

                findViewById<LinearLayout>(R.id.ctkzei_qomhwnk).visibility = View.VISIBLE
                json.optDouble("score_detail", 0.0)
                findViewById<TextView>(R.id.wfxun_iddms_qqohd).text = String.format(  "%.2f" ,(json.optDouble("score_detail", 0.0)))

                findViewById<TextView>(R.id.oglcjpw_ydeiob_wmwpr).text =  String.format("%.2f" ,(json.optDouble("score_aesthetics_v2", 0.0)))

                findViewById<TextView>(R.id.jqiemd_jjyio_ieslolo).text =  String.format(  "%.2f" ,(json.optDouble("score_luma", 0.0)))

                findViewById<TextView>(R.id.fihhrr_gkwq).text =  String.format(  "%.2f" ,(json.optDouble("score_face", 0.0)))

            }

        } else{
            // For all other modes the reply is Base64 image data. The decoded bitmap is kept so
            // that the save button writes exactly what is displayed.
            bitmap = FileUtils.decodeBitmap(Base64Helper.decode(text))
            Glide.with(this).load(bitmap).into(findViewById<ImageView>(R.id.jvzxuf_nxekqna))
        }
          }

    /**
     * 保存成功
     */
    private fun successfullySaved() {
        // The saved dialog is created once and shown again on later saves.
        if (this.successfullySavedDialog == null) {
            this.successfullySavedDialog = ExitConfirmDialog(this)
        }
        this.successfullySavedDialog!!.show()
    }

    /**
     * On failure a new ProcessFailedDialog is shown. The loading dialog is dismissed only if it
     * exists and is showing, so calling this twice is harmless.
     */
    private fun unLoading(succeed: Boolean) {
        if (!succeed) {
            ProcessFailedDialog(this).show()
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.vouyn_wqjwc
    }

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView(arg0: Bundle?) {

        // Applies the status-bar handling to the top bar layout before any content is loaded.
        StatusBarHelper.applyTo(
            this,
            findViewById<RelativeLayout>(R.id.zvpzbm_hqseos)
        )

        // Extras are read before any mode check; missing extras fall back to mode 1 and age 5.
        intent?.run {
            homeDisplayType = getIntExtra("type", 1)
            targetAge = getIntExtra("target_age", 5)
            imageUris = getStringExtra("imageUri")
            imageUriOne = getStringExtra("imageUri_one")
        }

        // Only mode 4 shows the age label, which is also the button that opens the age picker. In
        // every other mode it is GONE, so it cannot be tapped.
        if (homeDisplayType == 4) {
            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).text = targetAge.toString() + "岁的你"
            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).visibility = View.VISIBLE
        } else if (homeDisplayType == 7) {
            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).visibility = View.GONE
        }

        // The request starts before the source picture is bound below. Both target the same
        // ImageView, and loadFinish later replaces the picture with the result.
        loadHuoShan()

        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.jvzxuf_nxekqna))

        ClickBinder.clickAction(findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd),
            object : ClickBinder.ClickAction {
                override fun run() {
                    ageSelectDialog = AgeSelectDialog(this@CartoonResultActivity)
                    ageSelectDialog!!.setOnSelectButtonListener(object :
                        AgeSelectDialog.OnSelectQuitListener {
                        // Picking an age updates the label and sends a new request with the new
                        // targetAge.
                        override fun onSelect(age: Int) {
                            targetAge = age
                            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).setText(targetAge.toString() + "岁的你")
                            findViewById<TextView>(R.id.tqaedh_mfwdaq_otzd).setVisibility(View.VISIBLE)
                            loadHuoShan()
                        }
                    })
                    ageSelectDialog!!.show()
                    // Row 0 is preselected only for the default age 5; any other age maps to row
                    // 1.
                    if (targetAge == 5) {
                        ageSelectDialog!!.setSelection(0)
                    } else {
                        ageSelectDialog!!.setSelection(1)
                    }
                }
            })

        // In mode 25 there is no image to save, so this button closes the screen instead of
        // saving.
        if (homeDisplayType == 25) {
            findViewById<TextView>(R.id.diiyn_unwhj_gawdyj).setText("完成")
        }
        ClickBinder.clickAction(
            findViewById<TextView>(R.id.diiyn_unwhj_gawdyj),
            object : ClickBinder.ClickAction {
                override fun run() {
                    if (homeDisplayType == 25) {
                        finish()
                        return
                    }
                    // On Android 11 and later, all-files access is requested first. If it is
                    // missing, the flow continues in onActivityResult rather than in this
                    // callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestManageStorage {
                            CommonUtils.runWithPermission(this@CartoonResultActivity) {
                                savePicture(bitmap)
                            }
                        }
                    } else {
                        CommonUtils.runWithPermission(this@CartoonResultActivity) {
                            savePicture(bitmap)
                        }
                    }
                }
            })
        // Closes the screen without saving.
        findViewById<ImageView>(R.id.krcuhd_yhtbqdn).setOnClickListener(View.OnClickListener { finish() })
    }

    override  fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the all-files settings screen (code 1001) checks the permission again. If
        // it is still missing, only a toast is shown; otherwise the save goes through the normal
        // permission check.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ToastUtils.showToast("无法使用文件权限")
            } else {
                CommonUtils.runWithPermission(this@CartoonResultActivity) {
                    savePicture(bitmap)
                }
            }
        }
    }
//保存图片权限
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        // If access is missing, the positive button opens the system settings page for result, and
        // `then` is not called. If access is already granted, or on older versions, `then` runs
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    startActivityForResult(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), requestCode)
                }
                .show()
        } else {
            then?.invoke()
        }
    }
}
