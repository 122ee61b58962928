/*
 * Shows a photographed page next to its machine-translated image, lets the user switch between the
 * two and change languages, and saves the result. initView reads the photo path and language codes
 * from the Intent. startTranslation then compresses the photo, fetches an OCR token through
 * BaiduTokenManager and posts a multipart request through TranslateViewModel. Answers come back on
 * two LiveData streams: translateResult supplies the Base64 image that onTranslateResult decodes
 * into decodedByte, and clearResult resets the screen and shows the no-text tip. pasteImg and
 * decodedByte are the shared state that saving and image switching check first; save writes the
 * bitmap to a PNG, stores a history record and finishes with result code 996.
 */
package com.talmerio.uuudududuud.asasncnncnc.translate

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.widget.text.input.InputTextView
import com.bumptech.glide.Glide
import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.bridenia.calc.base.BaseVmActivity
import com.talmerio.uuudududuud.asasncnncnc.baiduauth.BaiduTokenManager
import com.talmerio.uuudududuud.asasncnncnc.capture.ImageProgressDialog
import com.ixletra.translate.TranslateViewModel
import com.weather.app.tools.translate.LanguageSelectDialog
import com.tj.weather.daysnow.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.koin.androidx.viewmodel.ext.android.getViewModel

import app.util.PrefsHelper
import app.util.ClickBinder
import app.util.DateUtils
import app.util.StatusBarHelper
import app.util.ToastUtils
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean
import app.util.FileUtils
import common.ui.kit.core.dialog.CommonTipDialog
import com.common.helper.launch.ActivityLauncher
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class ImageTranslateActivity : BaseVmActivity<TranslateViewModel>() {

    /**
     * Tip dialog for when no usable text was found; it is created once and its confirm action
     * closes the screen.
     */
    private var commonTipDialog: CommonTipDialog? = null
    /**
     * One instance serves both the retake prompt and the back prompt, so each caller rewrites its
     * title, message and confirm action on every use.
     */
    private var confirmTipDialog: CommonTipDialog? = null
    /**
     * Progress dialog shown while save() writes the image and record; it is created once and
     * reused.
     */
    private var saveProgressDialog: ImageProgressDialog? = null

    // 语种选择弹窗
    private var languageDialog: LanguageSelectDialog? = null

    // 计时
    private var progressDisposable: Disposable? = null

    /**
     * Language codes sent as the from and to form fields; by default the source is detected
     * automatically and the target is English, until the Intent or the language dialog replaces
     * them.
     */
    private var from = "auto"
    private var to = "en"
    /**
     * Display labels for the two codes, shown in the language bar.
     */
    private var fromTxt = "自动检测"
    private var toTxt = "英语"

    /**
     * Which image the main view shows: 1 means the translated bitmap and 0 the original photo.
     * downTime and the image click keep this value in step with the view.
     */
    private var type = 1

    /**
     * Base64 image returned by the translation. Null or empty means there is no usable result,
     * which blocks saving and switching.
     */
    private var pasteImg: String? = null

    /**
     * Path or URI of the source photo from the Intent; both Glide and the compressor read it.
     */
    private var photos: String? = null

    private var isLoad = false

    /**
     * Decoded form of pasteImg. save() writes it to disk and the image click shows it; it is null
     * after a clear or if decoding failed.
     */
    private var decodedByte: Bitmap? = null
    
    /**
     * Handles a translation reply. A non-empty image replaces the input area and close icon with
     * the retake and save buttons, shows the decoded translation and starts the hint. An empty
     * image leaves the screen as startTranslation left it.
     */
    private fun onTranslateResult(result: TranslationResponse) {
        pasteImg = result.pasteImg
        // 翻译成功
        if (!pasteImg.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ntnwkjb_nattoo_tddc).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).visibility = View.GONE
            findViewById<InputTextView>(R.id.bojbs_dusnvp_zukcfc).visibility = View.GONE
            ToastUtils.showSuccess("翻译成功")
            // Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory
            // returns null for bytes that are not an image, which leaves decodedByte null, so
            // later taps show the tip.
            val decodedString = Base64.decode(pasteImg, Base64.DEFAULT)
            // 将Base64字符串解码为Bitmap
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            // The translation is now on screen, so the hint is started with type 1.
            findViewById<ImageView>(R.id.xdexcu_bdkiqe).setImageBitmap(decodedByte)
            // 开始计时
            downTime(1)
        }
    }

    /**
     * Reacts to clearResult; the token-failure path also calls it directly with true, and false
     * does nothing. Clearing drops the result, so save and image taps fall back to the tip. It
     * then hides the result buttons and shows the tip dialog.
     */
    private fun onClearResult(clear: Boolean) {
        // 清除结果
        if (clear) {
            decodedByte = null
            // Empty rather than null; the isNullOrEmpty checks treat both the same.
            pasteImg = ""
            findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.GONE
            findViewById<TextView>(R.id.ntnwkjb_nattoo_tddc).visibility = View.GONE
            findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).visibility = View.VISIBLE

            showTip()
        }
    }

    override fun setLayoutId(): Int = R.layout.hhbkgd_rfdu_hecujnq

    override fun initData() {
    }

    /**
     * Shows a hint saying what a tap on the image will do, then hides it. The new type is stored
     * first so the text matches the image now shown. intervalRange(0, 4, 0, 1, SECONDS) emits at
     * 0, 1, 2 and 3 seconds and then completes, so hideTipView runs about three seconds later, on
     * the main thread because of observeOn. Only the latest Disposable is kept.
     */
    private fun downTime(mtype: Int) {
        this.type = mtype
        findViewById<TextView>(R.id.tbbrnlc_tcmwjcp_iegnexc).visibility = View.VISIBLE
        if (this.type == 1) {
            findViewById<TextView>(R.id.tbbrnlc_tcmwjcp_iegnexc).text = "点击图片切换原图"
        } else {
            findViewById<TextView>(R.id.tbbrnlc_tcmwjcp_iegnexc).text = "点击图片切换译图"
        }
        // 计时结束后隐藏提示
        progressDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete { hideTipView() }
            .subscribe()
    }

    private fun hideTipView() {
        findViewById<TextView>(R.id.tbbrnlc_tcmwjcp_iegnexc).visibility = View.GONE
    }

    /**
     * Request 1001 returns from the all-files-access settings page opened by requestManageStorage.
     * resultCode is ignored and the grant is checked directly; save runs, behind the storage
     * permission check, only when the grant is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ToastUtils.showError("无法使用文件权限")
            } else {
                ActivityLauncher.runWithStoragePermission(this) { save() }
            }
        }
    }

    override fun initVM(): TranslateViewModel {
        return getViewModel()
    }

    /**
     * Both observers are tied to this activity's lifecycle, so LiveData holds values back while
     * the screen is stopped and stops delivering them once it is destroyed.
     */
    override fun startObserve() {
        viewModel.run {
            translateResult().observe(this@ImageTranslateActivity) {
                onTranslateResult(it)
            }

            clearResult().observe(this@ImageTranslateActivity) {
                onClearResult(it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the header for the status bar and selects light status bar icons.
        StatusBarHelper.fitStatusBar(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        // 顶部操作选项
        findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { onBackClick(it) }
        // Replaces the listener set on the same view just above; both handlers end in showBackTip.
        findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).setOnClickListener { onExitClick(it) }

        intent?.let { data ->
            photos = data.getStringExtra("photos")
            // Appending an empty string turns a missing extra into the text "null" instead of a
            // Kotlin null, so these fields never become null.
            from = data.getStringExtra("from") + ""
            to = data.getStringExtra("to") + ""
            fromTxt = data.getStringExtra("fromTxt") + ""
            toTxt = data.getStringExtra("toTxt") + ""
            findViewById<TextView>(R.id.uzliqm_tfqfoux).text = fromTxt
            findViewById<TextView>(R.id.vqpu_kmys).text = toTxt
        }

        // 加载 上传文图片
        photos?.let {
            // Without a photos extra, nothing is shown or translated. The original photo is
            // displayed at once while the request runs.
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.xdexcu_bdkiqe))
            startTranslation()
        }

        // 重拍
        ClickBinder.bind(findViewById<TextView>(R.id.mvoadj_rxny), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                ActivityLauncher.checkAdAndRun(this@ImageTranslateActivity) {
                    if (confirmTipDialog == null) {
                        confirmTipDialog = CommonTipDialog(
                            this@ImageTranslateActivity,
                            "重拍替换",
                            "重拍替换将删除当前图片，确定重拍吗？"
                        )
                    }
                    confirmTipDialog!!.setOnConfirmListener(object : CommonTipDialog.OnConfirmListener {
                        override fun onConfirm() {
                            finish()
                        }
                    })
                    confirmTipDialog!!.show()
                    // The title and message are set again after each show because the dialog's
                    // constructor text is fixed by whichever prompt created it first.
                    confirmTipDialog!!.setTitle("重拍替换")
                    confirmTipDialog!!.setMessage("重拍替换将删除当前图片，确定重拍吗？")
                }
            }
        })

        // 保存
        ClickBinder.bind(findViewById<TextView>(R.id.ntnwkjb_nattoo_tddc), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // Saving needs both the Base64 result and its decoded bitmap, because save()
                // dereferences decodedByte with !!.
                if (pasteImg.isNullOrEmpty() || decodedByte == null) {
                    showTip()
                } else {
                    if (!isLoad) {
                        // On Android 11 and later, the all-files-access grant is checked first. If
                        // it is missing, the callback is never run: the user is sent to settings,
                        // and the save continues in onActivityResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestManageStorage {
                                ActivityLauncher.runWithStoragePermission(this@ImageTranslateActivity) { save() }
                            }
                        } else {
                            ActivityLauncher.runWithStoragePermission(this@ImageTranslateActivity) { save() }
                        }
                    }
                }
            }
        })

        // 点击图片，原文，译文切换
        ClickBinder.bind(findViewById<ImageView>(R.id.xdexcu_bdkiqe), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                if (pasteImg.isNullOrEmpty() || decodedByte == null) {
                    showTip()
                } else {
                    // With type 1 the translation is showing, so a tap shows the original photo
                    // and records 0; otherwise the cached bitmap is restored and 1 is recorded.
                    // After a result, the first tap shows the original (0) and the second shows
                    // the translation (1).
                    if (type == 1) {
                        // 原文
                        photos?.let {
                            Glide.with(this@ImageTranslateActivity).load(it)
                                .into(findViewById<ImageView>(R.id.xdexcu_bdkiqe))
                        }
                        type = 0
                    } else {
                        // 译文
                        findViewById<ImageView>(R.id.xdexcu_bdkiqe).setImageBitmap(decodedByte)
                        type = 1
                    }

                    // The running timer is disposed so that its completion cannot hide the hint
                    // downTime is about to show.
                    progressDisposable?.dispose()
                    downTime(type)
                }
            }
        })

        // 语种切换
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.uabtrc_wubs), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // The dialog is created once; its listener is attached again after every show.
                ActivityLauncher.checkAdAndRun(this@ImageTranslateActivity) {
                    if (languageDialog == null) {
                        languageDialog = LanguageSelectDialog(this@ImageTranslateActivity)
                    }
                    languageDialog!!.showDialog(supportFragmentManager)
                    languageDialog!!.setOnSelectButtonListener(object : LanguageSelectDialog.OnSelectContentListener {
                        override fun onSelectContent(mfrom: String, mto: String, mfromTxt: String, mtoTxt: String) {
                            from = mfrom
                            to = mto
                            fromTxt = mfromTxt
                            toTxt = mtoTxt
                            findViewById<TextView>(R.id.uzliqm_tfqfoux).text = fromTxt
                            findViewById<TextView>(R.id.vqpu_kmys).text = toTxt

                            // A new language pair reruns the whole upload with the same photo and
                            // the updated codes.
                            startTranslation()
                        }
                    })
                }
            }
        })
    }

    /**
     * Back goes through the same confirmation as the header icons instead of leaving at once.
     */
    override fun onBackPressed() {
        showBackTip()
    }

    private fun onCloseClick(view: View) {
        showBackTip()
    }

    private fun onBackClick(view: View) {
        showBackTip()
    }

    private fun onExitClick(view: View) {
        showBackTip()
    }

    /**
     * Reuses the shared dialog and points its confirm action at finish(). Setting the text after
     * show keeps the back wording even if the retake prompt created the dialog.
     */
    private fun showBackTip() {
        // 返回提示
        if (confirmTipDialog == null) {
            confirmTipDialog = CommonTipDialog(
                this,
                "提示",
                "返回将放弃已拍摄页面，确认返回吗？")
        }
        confirmTipDialog!!.setOnConfirmListener(object : CommonTipDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
        })
        confirmTipDialog!!.show()
        confirmTipDialog!!.setTitle("提示")
        confirmTipDialog!!.setMessage("返回将放弃已拍摄页面，确认返回吗？")
    }

    /**
     * 没有检测到翻译的文字提示
     */
    private fun showTip() {
        // 没有检测到翻译的文字提示
        if (commonTipDialog == null) {
            commonTipDialog = CommonTipDialog(
                this,
                "",
                "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
                false)
        }
        commonTipDialog!!.show()
        commonTipDialog!!.setOnConfirmListener(object : CommonTipDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timer from calling hideTipView after the screen is destroyed.
        progressDisposable?.dispose()
    }

    /**
     * Resets the screen to its in-progress layout and starts the chain: compress, fetch token,
     * then viewModel.translate. The outcome arrives only through the LiveData observed in
     * startObserve.
     */
    private fun startTranslation() {
        findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.GONE
        findViewById<TextView>(R.id.ntnwkjb_nattoo_tddc).visibility = View.GONE
        findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).visibility = View.VISIBLE
        // The input area is emptied and shown while the request runs; onTranslateResult hides it
        // again on success.
        findViewById<InputTextView>(R.id.bojbs_dusnvp_zukcfc).setText("")
        findViewById<InputTextView>(R.id.bojbs_dusnvp_zukcfc).visibility = View.VISIBLE
        // The image is loaded at quality 100 and the resulting file uploaded. A failure in loading
        // ends silently, leaving the controls hidden; one in getting the OCR token shows the tip.
        Luban.with(this)
            .load(photos)
            .ignoreBy(100)
            .setCompressListener(object :
                OnCompressListener {
                override fun onStart() {}

                // The file produced by Luban is what gets uploaded, not the path in photos.
                override fun onSuccess(file: File) {
                    // A token is fetched before every request and passed to translate together
                    // with the form fields.
                    BaiduTokenManager.initOcr(
                        this@ImageTranslateActivity,
                        object : BaiduTokenManager.TokenListener {
                            override fun onResult(result: String?) {
                                val map: MutableMap<String, RequestBody> = HashMap()
                                // With the defaults, the fields are from=auto, to=en, v=3 and
                                // paste=1.
                                map["from"] = getMutil(from)
                                map["to"] = getMutil(to)
                                map["v"] = getMutil("3")
                                map["paste"] = getMutil("1")
                                // A null or empty token sends nothing and shows nothing, so the
                                // screen stays in its in-progress layout.
                                result?.let {
                                    if (it.isNotEmpty()) {
                                        viewModel.translate(it, map, getMultPart(file, "image"))
                                    }
                                }
                            }

                            override fun onError(error: String?) {
                                // The reset changes views and dialogs, so it is posted to the main
                                // thread.
                                runOnUiThread { onClearResult(true) }
                            }

                        })
                }

                override fun onError(e: Throwable) {

                }

            })
            .launch()
    }

    /**
     * On Android 11 and later without the all-files-access grant, a prompt opens the settings page
     * with requestCode, and the result arrives in onActivityResult; then is never called from here
     * in that case. Otherwise then runs immediately.
     */
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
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

    /**
     * Writes decodedByte to a new PNG, stores a history record through the view model and closes
     * the screen once the insert is reported. Callers must make sure decodedByte is non-null.
     */
    private fun save() {
        // 保存
        if (saveProgressDialog == null) {
            saveProgressDialog = ImageProgressDialog(this, 1)
        }
        saveProgressDialog!!.showDialog(supportFragmentManager)
        // The name is the current time in milliseconds, so each save gets a new file unless two
        // saves happen in the same millisecond.
        val saveFile =
            FileUtils.createFile(this, "${System.currentTimeMillis()}.png")

        val success = ActivityLauncher.saveBitmap(decodedByte!!, saveFile)
        // Only a successful write leads to the record and the exit.
        if (success) {
            // 保存成功
            // 保存记录
            val time = System.currentTimeMillis()
            val currentItem = PhotoDaoBean()
            currentItem.flag = false
            // The name is a fixed photo-translation prefix followed by the formatted save time;
            // time holds the same millisecond value.
            currentItem.name = "拍照翻译${DateUtils.formatDateTime(time)}"
            currentItem.time = time
            currentItem.cityid = 0
            currentItem.index = 6
            val img: ArrayList<String> = arrayListOf()
            img.add(saveFile.absolutePath)
            // images is stored as a JSON array of paths, here a single element such as
            // ["<dir>/<millis>.png"].
            currentItem.images = Gson().toJson(img)

            // 保存或更新
            viewModel.insertRecord(currentItem, "translation_save_insert")

            // Each save adds an observer; the tag check ignores insert results that belong to
            // other callers.
            viewModel.insertResult().observe(this) { data ->
                if (data == "translation_save_insert") {
                    saveProgressDialog?.dismiss()
                    PrefsHelper.put("isrefresh", true)
                    // 刷新
                    setResult(996, Intent())

                    // 退出
                    finish()
                }
            }
        }
    }

    /**
     * 以 multipart/form-data 类型封装表单字段。
     */
    fun getMutil(obj: String): RequestBody {
        // Wraps a plain string as a form-field body; startTranslation sends every text field
        // through here.
        return obj.toRequestBody(contentType = "multipart/form-data".toMediaTypeOrNull())
    }

    fun getMultPart(file: File, params: String): MultipartBody.Part {
        // "File" has no type/subtype slash, so toMediaTypeOrNull returns null and the body carries
        // no media type of its own. The part is sent under the field name params with the file's
        // own name as filename, for example the field image from startTranslation.
        val requestBody = file.asRequestBody("File".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(params, file.name, requestBody)
    }

}
