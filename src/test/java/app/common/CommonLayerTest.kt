package app.common

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.startup.AppInitializer
import com.app.main.ui.settings.AboutActivity
import com.syderio.dialog.BaseBottomDialog
import com.syderio.dialog.ClickDismissDialog
import com.tj.weather.daysnow.R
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
import app.util.PrefsHelper
import com.weather.forecast.ui.login.LoginActivity

@RunWith(RobolectricTestRunner::class)
class CommonLayerTest {

    @Before
    fun setUp() {
        // Every test needs the app initialized before any activity is built.
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aboutScreenIsSetUpThroughBaseActivityAndBackFinishesIt() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The title view holds the About screen's title; the other view is its back control, which
        // finishes the activity.
        assertEquals("关于我们", about.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        about.findViewById<View>(R.id.fqee_jovuq_nlowo).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun dialogOnBaseDialogShowsItsLayoutDimmedAndClosesFromItsText() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val dialog = ClickDismissDialog(host)
        dialog.show()
        assertTrue(dialog.isShowing)
        // The base dialog dims the background to exactly 0.8.
        assertEquals(0.8f, dialog.window!!.attributes.dimAmount, 0f)
        dialog.findViewById<View>(R.id.tlaucus_pfix).performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * A minimal subclass; hasTitle returning true is the case the width test checks.
     */
    class TitledDialog : BaseBottomDialog() {
        override fun getLayoutId() = R.layout.weather_location_setting_dialog
        override fun viewCreated(view: View?, savedInstanceState: Bundle?) {}
        override fun hasTitle() = true
    }

    @Test
    fun dialogFragmentWithATitleTakesTheScreenWidth() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TitledDialog().also { it.show(host.supportFragmentManager) }
        // A DialogFragment is shown through a posted transaction, so the looper is idled before
        // the window is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.resources.displayMetrics.widthPixels, dialog.dialog!!.window!!.attributes.width)
    }

    @Test
    fun loginGateOpensLoginWhenLoggedOutAndRunsTheActionWhenLoggedIn() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        var ran = 0
        // While logged out, the action is held back and LoginActivity is started instead.
        CommonUtils.checkLogin(host) { ran++ }
        assertEquals(0, ran)
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // With is_login set, the action runs at once and no activity is started.
        PrefsHelper.put("is_login", true)
        CommonUtils.checkLogin(host) { ran++ }
        assertEquals(1, ran)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
