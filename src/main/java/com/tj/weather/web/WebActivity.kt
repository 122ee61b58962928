/*
 * Hosts a WebView that loads a URL and title passed in the launching intent's extras, shows the
 * title in a text view, and lets the page call back into the activity. initData reads the extras,
 * then initViewsAndEvents configures the WebView before the first load, so webClient and
 * webChromeClient are attached in time. On the first finished page load, webClient writes the
 * stored "token" preference into the page's localStorage and reloads once, guarded by isLoad. Page
 * JavaScript can call goMain through the "android" interface to return RESULT_OK and close, and
 * finish also clears the companion's shared instance.
 */
package com.tj.weather.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import kotlinx.android.synthetic.main.egefw_nxguke_yiwmw.*
import lib.data.common.common.model.WebPage
import app.util.PrefsHelper
import app.util.StatusBarHelper

/**
 * Description: Web加载Activity
 */
class WebActivity : BaseActivity() {

    /**
     * Comes from the "url" extra and defaults to an empty string when the key is absent, in which
     * case initViewsAndEvents loads nothing.
     */
    private var mUrl: String? = null

    private var mInitTitle: String? = null

    /**
     * Set after the first token injection so onPageFinished injects and reloads only once; without
     * it, each reload would fire onPageFinished again and repeat the cycle.
     */
    var isLoad: Boolean = false

    /**
     * When non-empty, onResume loads this URL each time the activity resumes.
     */
    private var redirectUrl: String? = null

    /**
     * WebViewClient主要帮助WebView处理各种通知和请求事件
     */
    val webClient = object : WebViewClient() {

        // On API 19 and up the script runs through evaluateJavascript, while older versions fall
        // back to a javascript: URL; in both branches the reload restarts the page with the token
        // already in localStorage.
        override fun onPageFinished(view: WebView?, s: String?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isLoad) {
                    ttynw_xkymsli_vxxlm.evaluateJavascript(
                        "window.localStorage.setItem('token','" + PrefsHelper.getInstance().getString(
                            "token"
                        ) + "');", null
                    )
                    ttynw_xkymsli_vxxlm.reload()
                    isLoad = true
                }
            } else if (!isLoad) {
                ttynw_xkymsli_vxxlm.loadUrl(
                    "javascript:(function(){window.localStorage.setItem('token','" + PrefsHelper.getInstance()
                        .getString("token") + "')})()"
                )
                ttynw_xkymsli_vxxlm.reload()
                isLoad = true
            }
        }


        /**
         * 微信、支付宝的scheme交给外部应用打开
         */
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            // Returns true only for the two schemes, so the WebView does not try to load them
            // itself; every other URL returns false and loads normally.
            return try {
                if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                ) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                false
            } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的App, 会导致crash)
                false
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            e: SslError?
        ) {
            sslErrorHandler.cancel()//拒绝无效证书
        }

    }

    /**
     * WebChromeClient支持进度指示器显示加载，可以改变应用程序的标题栏，处理JavaScript对话框，网站图标，网页标题等
     */
    val webChromeClient = object : WebChromeClient() {

        // Only forwards to super, so a page title never replaces the text set from the "title"
        // extra.
        override fun onReceivedTitle(view: WebView?, s: String?) {
            super.onReceivedTitle(view, s)
        }
    }


    override fun initData() {

        val bundle = intent.extras
        if (bundle != null) {
            getBundleExtras(bundle)
        }
        // Runs even without extras, so the status bar and back button are still set up; with no
        // URL nothing is loaded.
        initViewsAndEvents()
    }

    protected fun getBundleExtras(bundle: Bundle) {
        mUrl = bundle.getString("url", "")
        mInitTitle = bundle.getString("title", "")
    }

    protected fun initViewsAndEvents() {
        StatusBarHelper.applyStatusBarPadding(this, ajhai_mkvlorb)
        StatusBarHelper.setLightStatusBar(this,true)

        // Settings and clients are applied before loadUrl so the first page already has
        // JavaScript, DOM storage and webClient's token hook.
        initWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            ttynw_xkymsli_vxxlm.loadUrl(mUrl!!)
        }
        if (!TextUtils.isEmpty(mInitTitle)) {
            jfwagvi_cjwcu_qmcz.text = mInitTitle
        }
        initListener()

    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val webSetting = ttynw_xkymsli_vxxlm.settings
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true
        ttynw_xkymsli_vxxlm.webViewClient = webClient
        ttynw_xkymsli_vxxlm.webChromeClient = webChromeClient
        //允许网页弹窗
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setAppCacheEnabled(false)
        // With LOAD_CACHE_ELSE_NETWORK, any cached copy is used even if expired, and the network
        // is used only on a cache miss.
        webSetting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        //设置可支持缩放
        webSetting.setSupportZoom(true)
        //设置是否使用宽视口
        webSetting.useWideViewPort = true
        //设置布局类型  NARROW_COLUMS：适应内容大小的一列;SINGLE_COLUMN:适应屏幕，内容将自动缩放
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //设置可以被显示的屏幕控制
        webSetting.displayZoomControls = true
        //设置页面字体尺寸
        webSetting.defaultFontSize = 12

        //运行在WebView 中的JavaScript 远程调试（仅调试版）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Reached only on API 19 and up when the FLAG_DEBUGGABLE bit is set in the app's
            // flags.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // 添加js调用类,H5回退到首页时回调原生方法
        ttynw_xkymsli_vxxlm.addJavascriptInterface(this, "android")
    }

    /**
     * Called by page JavaScript on a WebView background thread, not the UI thread; the empty
     * Intent gives the caller only the RESULT_OK code.
     */
    @JavascriptInterface
    fun goMain() { //给js调用
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    fun initListener() {
        fqee_jovuq_nlowo.setOnClickListener {
            finish()
        }
    }

    /**
     * 监听物理键盘返回键，进行页面返回操作
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any back press closes the activity rather than stepping back through WebView history;
        // the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        ttynw_xkymsli_vxxlm.resumeTimers()
        ttynw_xkymsli_vxxlm.onResume()

        if (!TextUtils.isEmpty(redirectUrl)) {
            ttynw_xkymsli_vxxlm.loadUrl(redirectUrl!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //清理资源，防止内存泄漏
        try {
            // Child views are removed before destroy, and the empty catch ignores any failure
            // during teardown.
            ttynw_xkymsli_vxxlm.removeAllViews()
            ttynw_xkymsli_vxxlm.destroy()
        } catch (e: Exception) {
        }

    }

    /**
     * 判断是否安装微信客户端
     */
    fun isWeixinAvailable(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        // Scans the whole installed-package list and returns true on the first exact package-name
        // match; an empty list returns false.
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }
        return false
    }

    override fun finish() {
        super.finish()
        // Clears the shared companion field on each finish, so a detail passed to setInstance
        // lasts only until this activity closes.
        instance = null
    }

    companion object {
        /**
         * Static, so it is shared by every WebActivity instance; written by setInstance and reset
         * to null in finish.
         */
        private var instance: WebPage.Detail? = null

        @JvmStatic
        fun setInstance(detail: WebPage.Detail?) {
            instance = detail
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.egefw_nxguke_yiwmw
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}
