package com.app.main.ui.settings

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.core.di.AppContextHolder
import com.app.data.usecase.FeedbackUseCase
import com.ixletra.translate.FeedbackViewModel
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteApi
import com.tencent.mmkv.MMKV
import com.tj.weather.daysnow.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val server = StandInServer.start()

    @Before
    fun setUp() {
        System.setProperty("daysnow.host", server.url)
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        startKoin {
            modules(module {
                viewModel { FeedbackViewModel(FeedbackUseCase(RemoteApi())) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun feedbackNeedsContentAndAnElevenDigitPhoneAndThenReachesTheServer() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.type(R.id.cxsed_nzpjas, "1380013800")
        feedback.click(R.id.dyufxd_jgmxopk_somblnx)
        assertEquals("请输入正确的手机号码", toast())
        feedback.type(R.id.cxsed_nzpjas, "13800138000")
        feedback.click(R.id.dyufxd_jgmxopk_somblnx)
        assertEquals("反馈内容或者联系人不能为空", toast())

        feedback.click(R.id.yacw_wajltlx_nrocl)
        feedback.type(R.id.ddlev_rhyxwu, " 页面打不开 ")
        feedback.click(R.id.dyufxd_jgmxopk_somblnx)
        waitFor { feedback.isFinishing }
        assertEquals("提交成功，感谢您的反馈", toast())
        val sent = server.app.feedback.single()
        assertEquals(listOf("页面打不开", "13800138000", "2"), listOf(sent["content"], sent["contactInformation"], sent["feedbackType"]))
    }
}
