/*
 * Sets up process-wide state when the app starts. It stores the application context and
 * initializes MMKV, and on Android P and above it gives every process whose name differs from the
 * package name its own WebView data directory. All later setup runs only in the process named by
 * PROCESSNAME: it starts Koin, registers activity checks, configures the kernel SDK, optionally
 * starts analytics, and excludes the ad stub activities from AutoSize adaptation. The class is
 * also its own ActivityLifecycleCallbacks, but only once initJLConfig registers it; from then on,
 * onActivityResumed hands ad SDK activities to KernelAppActivityUtil.
 */
package com.velmerio.pllblglhbg.wdwxwdw

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.entr.KernelSelfData
import com.lorretec.kernel.tools.KernelAppActivityUtil
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import app.notify.base.util.AppInit
import app.util.ChannelUtils
import app.util.PrefsHelper
import app.lifecycle.base.guard.core.activity.ActivityCallbacks
import app.base.util.core.handler.ActivityCheckHandler
import app.config.base.util.BuildSwitches

class App : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * onCreate compares this with the current process name, and only the matching process goes
     * past WebView setup.
     */
    val PROCESSNAME = "com.tj.weather.daysnow"

    companion object {
        /**
         * With Delegates.notNull, reading CONTEXT before onCreate assigns it throws
         * IllegalStateException.
         */
        var CONTEXT by Delegates.notNull<Context>()
    }

    /**
     * Saves the channel under "cpt_chl" in prefs, then fills the KernelSelfData from target() and
     * passes it to KernelTool.initSelfData.
     */
    private fun initSDK() {
        PrefsHelper.put("cpt_chl", ChannelUtils.getChannel(this))
        //universal config
        val data: KernelSelfData = KernelSelfData.target()
        data.appId = "YOUR_APP_ID" //appId
        data.apkChannel = ChannelUtils.getChannel(this) //渠道号
        data.isTest = false
        data.luckBusiness = 7 //夺宝业务线标识
        data.topOnId = "YOUR_TOPON_APP_ID" //topOn 广告id
        data.topOnkey = "YOUR_TOPON_APP_KEY" //topOn 广告key
        data.toBixId = "YOUR_TOBID_APP_ID" //TOBid
        data.realmName = "YOUR_REALM_NAME" //域名
        KernelTool.initSelfData(this, data)

    }

    /**
     * Reads the first line of /proc/self/cmdline and trims leading and trailing characters <= ' ',
     * which also strips NUL padding; any exception is printed and null is returned.
     */
    private fun getProcessName(context: Context): String? {
        try {
            val cmdline: CharSequence = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            var start = 0
            var end = cmdline.length - 1
            var trimStrings = false
            while (start <= end) {
                val blank = cmdline[if (!trimStrings) start else end] <= ' '
                if (!trimStrings) {
                    if (!blank) trimStrings = true else start++
                } else {
                    if (!blank) break else end--
                }
            }

            // If every character is blank, start runs past end, so this yields an empty string.
            val trimmed = cmdline.subSequence(start, end + 1)


            return trimmed.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load for the
        // rest of startup.
        MultiDex.install(base)
    }

    /**
     * Runs only after initJLConfig has registered this object, and matches ad SDK activities by
     * package substring of their class name.
     */
    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA", activity.javaClass.name)
        // 广告 SDK 的 Activity 交给 KernelAppActivityUtil 管理
        if (activity.javaClass.name.contains("com.qq.e")
            || activity.javaClass.name.contains("com.bytedance.sdk.openadsdk")
            || activity.javaClass.name.contains("com.kwad.sdk")
            || activity.javaClass.name.contains("com.baidu.mobads")
            || activity.javaClass.name.contains("com.sigmob.sdk")
            || activity.javaClass.name.contains("com.anythink.expressad.reward.player")
        ) {
            KernelAppActivityUtil.getInstance().addActivity(activity)
        }

    }

    override fun onCreate() {
        super.onCreate()

        App.CONTEXT = applicationContext

        MMKV.initialize(this)

        // setDataDirectorySuffix exists from API 28, and it must be called before that process
        // first uses WebView, so a secondary process does not share the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //检测获取到进程名称
            val processName = getProcessName(this)
            //进程名称与包名相同的进程使用的是默认webview目录，可以不做处理
            //进程名称与包名不相同的进程使用需要设置目录后才能使用
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }


        // Every other process stops here, so Koin, the SDKs and the AutoSize exclusions exist only
        // in the matching process.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            return
        }

        //koin 依赖注入
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@App)
            modules(appModules())
        }

        //anko 初始化
        AppInit.init(this)
        ActivityCallbacks.register(ActivityCheckHandler())

        initSDK()
        // Analytics and lifecycle callbacks start only for channels containing "lm" or when the
        // snapshot switch is on.
        if (ChannelUtils.getChannel(this).contains("lm")||BuildSwitches.IS_SNAPSHOT.isEnabled()){
            initJLConfig()
        }

        // These ad SDK stub activities are excluded from AutoSize adaptation, so their layouts
        // keep unscaled sizes.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
    }


    fun initJLConfig() {
        // preInit must come before init; both use the same key and channel, and init receives an
        // empty push secret.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtils.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )


        // 页面收集模式：AUTO
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        // 运行时针对子进程进行自动获取activity和fragment信息
        UMConfigure.setProcessEvent(true)
        // Registering here means onActivityResumed fires only in builds that took the initJLConfig
        // branch.
        registerActivityLifecycleCallbacks(this)

    }

    /**
     * These remaining callbacks do nothing and exist only because the interface requires them.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

}
