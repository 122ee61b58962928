/*
 * Shows one of four agreement pages in a WebView, chosen by the "url" extra, while the "type"
 * extra decides whether the addresses are fetched first. onCreate sets the layout and bars, then
 * initData reads the extras and initViewsAndEvents configures the WebView and picks a path. Type 0
 * always requests the remote config, stores each protocol address in PrefsHelper under its key and
 * then calls loadWebView. Any other type loads a stored address directly and falls back to that
 * request only when the key is empty. State is shared through mUrl, mType and the PrefsHelper keys
 * that getAgreementList writes and loadWebView reads.
 */
package com.tj.weather.web

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.tools.KernelAppActivityUtil
import com.lorretec.kernel.tools.KernelMmkvUtils
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.gyf.immersionbar.ImmersionBar
import com.tj.weather.daysnow.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.common.AuthState
import app.util.PrefsHelper
import app.util.StatusBarHelper

/**
 * The WebView is looked up by id on each use rather than kept in a field, so every step depends on
 * the layout from setLayoutId.
 */
class AgreementActivity : AppCompatActivity() {
    /**
     * Page key from the "url" extra; only the four PrefsHelper keys select a page, and "" or null
     * (no extras) match none of them.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * 0, the default, forces a fresh config request before loading; any other value tries the
     * stored address first.
     */
    private var mType: Int = 0

    /**
     * Because a client is set, links open inside this WebView; AgreementWebViewClient overrides
     * nothing.
     */
    val webClient: WebViewClient = AgreementWebViewClient()


    //配置webview
    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        //reception after accepting the title
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The header shows the title reported by each loaded page, including the error
            // address, replacing whatever the layout held.
            val tvWebTitle = findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz)
            tvWebTitle.setText(title)
        }
    }

    private fun initWebView() {
        // Must run before any loadUrl so the clients and the no-cache mode apply to the first
        // page; with LOAD_NO_CACHE each visit fetches the agreement from the network.
        val settings = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
            .getSettings()
        settings.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm).setWebViewClient(webClient)
        findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm).setWebChromeClient(webChromeClient)

        //禁用应用缓存
        settings.setAppCacheEnabled(false)
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)


        //支持缩放
        settings.setSupportZoom(true)
        //使用宽视口
        settings.setUseWideViewPort(true)
        //布局算法的设置
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        //显示zoom控制器
        settings.setDisplayZoomControls(true)
        //默认字体大小
        settings.setDefaultFontSize(12)
    }

    /**
     * Loads the address stored under mUrl's key, or the fixed error address when that value is
     * null or empty or mUrl matches no key. Called only from getAgreementList once its request
     * ends, so the keys hold whatever that reply stored.
     */
    private fun loadWebView() {
        when (mUrl) {
            "user_agreement" -> {
                // For type-0 opens this is the only place the flag is set and
                // shouldCommitAgreement is asked; when a non-zero type falls back to the request,
                // both happen again here after initViewsAndEvents already did them.
                KernelMmkvUtils.set(
                    getString(com.javax.core.R.string.dzpmbx_goigqx_hubhtv),
                    true
                )
                if (AuthState.shouldCommitAgreement()) {
                    KernelTool.commitAgreementClick()
                }
                // Example: if the reply had no protocolType 2 entry and nothing was stored
                // earlier, this key is empty and the error address is shown.
                if (PrefsHelper.getValue("user_agreement")
                        .isNullOrEmpty()
                ) {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    if (webView == null) return
                    webView.loadUrl("https://error/")
                    return
                }
                val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                if (webView == null) return
                webView.loadUrl(PrefsHelper.getValue("user_agreement"))
            }

            "privacy_agreement" -> {
                KernelMmkvUtils.set(
                    getString(com.javax.core.R.string.dzpmbx_goigqx_hubhtv),
                    true
                )
                if (AuthState.shouldCommitAgreement()) {
                    KernelTool.commitAgreementClick()
                }
                if (PrefsHelper.getValue("privacy_agreement")
                        .isNullOrEmpty()
                ) {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    if (webView == null) return
                    webView.loadUrl("https://error/")
                    return
                }
                val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                if (webView == null) return
                webView.loadUrl(PrefsHelper.getValue("privacy_agreement"))
            }

            "detailed_list_agreement" -> {
                // The two list pages skip the flag and commit step; only the user and privacy
                // agreements perform it.
                if (PrefsHelper.getValue("detailed_list_agreement")
                        .isNullOrEmpty()
                ) {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    if (webView == null) return
                    webView.loadUrl("https://error/")
                    return
                }
                val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                if (webView == null) return
                webView.loadUrl(PrefsHelper.getValue("detailed_list_agreement"))
            }

            "sdk_list_agreement" -> {
                if (PrefsHelper.getValue("sdk_list_agreement")
                        .isNullOrEmpty()
                ) {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    if (webView == null) return
                    webView.loadUrl("https://error/")
                    return
                }
                val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                if (webView == null) return
                webView.loadUrl(PrefsHelper.getValue("sdk_list_agreement"))
            }

            else -> run {
                // Reached for a blank or unknown mUrl, where there is no stored key to try.
                val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                if (webView == null) return
                webView.loadUrl("https://error/")
            }
        }
    }

    /**
     * Copies each entry's protocolUrl into the key for its protocolType: 1 privacy, 2 user, 7 SDK
     * list, 8 detailed list; other types are ignored. The page is then loaded whether or not the
     * reply was usable.
     */
    private fun getAgreementList() {
        // The scope is the activity's, so leaving the screen cancels the request before onDestroy
        // destroys the WebView.
        lifecycleScope.launch {
            try {
                val data = RemoteApiClient(2).service.getConfig()
                // A code other than 200 or a null list leaves every key as it was, so loadWebView
                // shows what earlier runs stored, or the error address.
                if (data.code == 200) {
                    if (data.data != null) {
                        // Entries apply in order, so when two share a protocolType the later URL
                        // overwrites the earlier one; null entries are skipped.
                        for (protocolInfo in data.data!!) {
                            if (protocolInfo != null && protocolInfo.protocolType == 1) {
                                PrefsHelper.putValue(
                                    "privacy_agreement",
                                    protocolInfo.protocolUrl
                                )
                            }
                            if (protocolInfo != null && protocolInfo.protocolType == 2) {
                                PrefsHelper.putValue(
                                    "user_agreement",
                                    protocolInfo.protocolUrl
                                )
                            }
                            if (protocolInfo != null && protocolInfo.protocolType == 7) {
                                PrefsHelper.putValue(
                                    "sdk_list_agreement",
                                    protocolInfo.protocolUrl
                                )
                            }
                            if (protocolInfo != null && protocolInfo.protocolType == 8) {
                                PrefsHelper.putValue(
                                    "detailed_list_agreement",
                                    protocolInfo.protocolUrl
                                )
                            }
                        }
                    }
                }
                // lifecycleScope runs on the main dispatcher, so touching the WebView here happens
                // on the UI thread.
                loadWebView()
            } catch (e: Exception) {
                // A failed request still loads the page from stored values rather than leaving the
                // WebView empty; a cancelled one (the screen is gone) loads nothing.
                if (e is CancellationException) throw e
                loadWebView()
            }
        }
    }

    /**
     * Extras must be read before initViewsAndEvents because both the page key and the load path
     * depend on them; with no extras mUrl stays null and mType 0, which leads to a request and
     * then the error address.
     */
    fun initData() {
        val extras: Bundle? = getIntent().getExtras()
        if (null != extras) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    /**
     * Example: type 1 with "sdk_list_agreement" and a stored address loads it at once with no
     * request; with nothing stored it requests the config and loadWebView finishes the job.
     */
    fun initViewsAndEvents() {

        // Pads the top layout for the status bar and switches to dark status icons.
        val layoutStatusMain = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.fitStatusBarView(this, layoutStatusMain)
        StatusBarHelper.setStatusBarDarkMode(this, true)

        initWebView()
        if (mType == 0) {
            getAgreementList()
        } else {
            // Unlike loadWebView, an unknown key on this path loads nothing and leaves the WebView
            // blank.
            when (mUrl) {
                "user_agreement" -> {
                    KernelMmkvUtils.set(getString(com.javax.core.R.string.dzpmbx_goigqx_hubhtv), true)
                    if (AuthState.shouldCommitAgreement()) {
                        KernelTool.commitAgreementClick()
                    }
                    if (PrefsHelper.getValue("user_agreement")
                            .isNullOrEmpty()
                    ) {
                        getAgreementList()
                    } else {
                        val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                        // The safe call skips the load silently if the layout has no WebView with
                        // this id.
                        webView?.loadUrl(PrefsHelper.getValue("user_agreement"))
                    }
                }

                "privacy_agreement" -> {
                    KernelMmkvUtils.set(getString(com.javax.core.R.string.dzpmbx_goigqx_hubhtv), true)
                    if (AuthState.shouldCommitAgreement()) {
                        KernelTool.commitAgreementClick()
                    }
                    if (PrefsHelper.getValue("privacy_agreement")
                            .isNullOrEmpty()
                    ) {
                        getAgreementList()
                    } else {
                        val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                        webView?.loadUrl(PrefsHelper.getValue("privacy_agreement"))
                    }
                }

                "detailed_list_agreement" -> if (PrefsHelper.getValue("detailed_list_agreement")
                        .isNullOrEmpty()
                ) {
                    getAgreementList()
                } else {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    webView?.loadUrl(PrefsHelper.getValue("detailed_list_agreement"))
                }

                "sdk_list_agreement" -> if (PrefsHelper.getValue("sdk_list_agreement")
                        .isNullOrEmpty()
                ) {
                    getAgreementList()
                } else {
                    val webView = findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)
                    webView?.loadUrl(PrefsHelper.getValue("sdk_list_agreement"))
                }

                else -> {}
            }
        }
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, since every later step finds views by id.
        setContentView(setLayoutId())
        try {
            // Any exception from locking to portrait is dropped so the rest of onCreate still
            // runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: Exception) {
        }

        // Paired with finishActivity on the same instance in onDestroy.
        KernelAppActivityUtil.getInstance().addActivity(this)
        //先初始immersionbar
        initImmersionBar()
        //最后调用的初始化数据的方法
        initData()
    }

    //初始immersionbar
    fun initImmersionBar() {

        // Dark status-bar text and a navigation bar color from resources; initViewsAndEvents sets
        // dark mode again through StatusBarHelper.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.kwrtmm_zgjcy_askxlbn)
            .init()
    }


    // 读取页面参数
    fun getBundleExtras(extras: Bundle) {
        // Absent keys give "" for the strings and 0 for "type", which selects the fetch-first
        // path.
        mUrl=extras.getString("url", "")
        mInitTitle=extras.getString("title", "")
        mType=extras.getInt("type", 0)
    }

    // 设置布局 ID
    fun setLayoutId(): Int {
        // This layout must contain the WebView, title, back button and status layout ids used
        // throughout the class.
        return R.layout.egefw_nxguke_yiwmw
    }

    /**
     * Unregisters the activity, then clears and destroys the WebView; any exception, including a
     * missing view from !!, is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            KernelAppActivityUtil.getInstance().finishActivity(this)

            findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)!!.removeAllViews()
            findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)!!.destroy()
        } catch (e: Exception) {
        }
    }

    /**
     * Back finishes the activity here, and every key, Back included, still goes on to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers affects every WebView in the process, not only this one.
        findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm).resumeTimers()
        findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm).onResume()
    }

    fun initListener() {
        // The header's back icon also just finishes the activity, like the Back key.
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener({ view: View? ->
            onBackClicked(
                this,
                view
            )
        })
    }

    companion object {
        private fun onBackClicked(activity: AgreementActivity, view: View?) {
            activity.finish()
        }
    }
}
