package com.app.main.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.PrefsHelper
import com.tj.weather.daysnow.R
import com.weather.forecast.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * A new server for each test instance, stopped in tearDown.
     */
    private val server = StandInServer.start()

    @Before
    fun setUp() {
        System.setProperty("daysnow.host", server.url)
        // Gives the device a fixed id, device-1, for the calls that send one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls up to 3000 times, 10 ms apart (about 30 s), idling the main looper each round because
     * the replies arrive asynchronously.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun login(phone: String, code: String?): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.pddbt_vqaddvj_krztly)
        login.type(R.id.cxsed_nzpjas, phone)
        // A null code only requests an SMS and waits for its success toast; otherwise the code is
        // typed in and submitted.
        if (code == null) {
            login.click(R.id.ujxx_zirbj_qrnhczq)
            waitFor { toast() == "短信发送成功" }
            return login
        }
        login.type(R.id.uhahgt_pjfv_ueffnar, code)
        login.click(R.id.nggo_ezrwc)
        return login
    }

    @Test
    fun loginWithTheSmsCodeShowsTheMaskedPhoneAndLogOutClearsIt() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("点击登录", settings.findViewById<TextView>(R.id.eddjr_ymti_bnbls).text.toString())
        settings.click(R.id.eddjr_ymti_bnbls)
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        login("13800138000", null)
        val code = server.app.smsCodes["13800138000"]!!
        // The sent code plus one, taken modulo 10000 and padded to four digits, is always wrong;
        // for example, 9999 becomes 0000.
        login("13800138000", "%04d".format((code.toInt() + 1) % 10000))
        waitFor { toast() == "验证码错误" }
        assertFalse(PrefsHelper.getBoolean("is_login"))

        val ok = login("13800138000", code)
        waitFor { ok.isFinishing }
        assertEquals(200, shadowOf(ok).resultCode)
        // Robolectric does not pass the result back on its own, so settings is handed the 200 that
        // the login set.
        shadowOf(settings).receiveResult(Intent(settings, LoginActivity::class.java), 200, null)
        // The phone is shown with its middle four digits masked.
        assertEquals("138****8000", settings.findViewById<TextView>(R.id.eddjr_ymti_bnbls).text.toString())

        settings.click(R.id.xiafdqh_linz)
        assertFalse(PrefsHelper.getBoolean("is_login"))
        assertEquals("", PrefsHelper.getString("login_phone"))
        assertEquals("点击登录", settings.findViewById<TextView>(R.id.eddjr_ymti_bnbls).text.toString())
    }

    @Test
    fun feedbackNeedsContentAndAnElevenDigitPhoneAndThenReachesTheServer() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Ten digits fail the phone check before the content is looked at; eleven digits then fail
        // on the empty content.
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
        // The content is trimmed before sending, and every field arrives at the server as a
        // string.
        assertEquals(listOf("页面打不开", "13800138000", "2"), listOf(sent["content"], sent["contactInformation"], sent["feedbackType"]))
    }

    @Test
    fun aboutShowsTheVersionAndTheUpdateCheckOffersTheServersVersion() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.click(R.id.obeoo_nkamiam_ehfiyw)
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.znra_yqhprfp).text.toString())

        settings.click(R.id.mvnod_mzzy_owgpdxs)
        // The dialog appears only after the server's version reply comes back.
        waitFor { ShadowDialog.getLatestDialog() is app.ui.popup.UpdateDialog }
        assertEquals("V2.0.0", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.update_version).text.toString())
    }

    @Test
    fun cancellingTheAccountInTwoStepsClearsTheStoredLogin() {
        PrefsHelper.put("is_login", true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.click(R.id.yiajua_mezur)
        // The first confirm only opens a second dialog; the cancel starts from the second one's
        // confirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ytcw_tamqxov_kpxhyvm).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        second.findViewById<View>(R.id.ytcw_tamqxov_kpxhyvm).performClick()
        // The login is cleared after a delay, not at the click; 3 s of main-looper time covers
        // that delay.
        assertTrue(PrefsHelper.getBoolean("is_login"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(PrefsHelper.getBoolean("is_login"))
    }
}
