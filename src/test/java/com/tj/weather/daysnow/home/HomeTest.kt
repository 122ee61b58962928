package com.tj.weather.daysnow.home

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.security.CryptoUtil
import app.storage.LogFileManager
import app.util.PrefsHelper
import com.app.module.ui.solar.SolarTermFragment
import com.bridenia.calc.ui.LoanCalculatorActivity
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.tools.KernelMmkvUtils
import com.lorretec.kernel.tools.KernelStringUtils
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.llvblbllnln.HomeFragment
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.TaxCalcActivity
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityFragment
import com.talmerio.uuudududuud.asasncnncnc.capture.CameraActivity
import com.talmerio.uuudududuud.asasncnncnc.translate.ComicCameraActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.EditTypeActivity
import com.talmerio.uuudududuud.home.HomeActivity
import com.tj.weather.daysnow.R
import com.tj.weather.web.WebActivity
import com.weather.daysnow.home.cloud.CloudListFragment
import com.weather.forecast.ui.login.LoginActivity
import com.weather.forecast.ui.sunsay.SunSayFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The home screen's five tabs, its double-back exit, the tools tab's tiles and effect gates; the generic web page. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Started once for the whole class, and the host property is set as the class loads, before
     * any activity is built.
     */
    companion object {
        val server = StandInServer.start().also { System.setProperty("daysnow.host", it.url) }
        /**
         * Keeps the original ad-position values so that tearDown can put back what the effect test
         * overwrites on these statics.
         */
        val positions = KernelTool.KERNEL_LUCK_REWARDVIDEO to KernelTool.KERNEL_NATIVE_RENDER
    }

    /**
     * Every test starts logged in. The effect test clears this itself.
     */
    @Before fun login() = PrefsHelper.put("is_login", true)
    @After fun tearDown() {
        // Koin is stopped so that the next test's application can start it again. A second start
        // while one is running throws.
        stopKoin()
        // Restored after every test, because the effect test replaces these statics and they would
        // otherwise leak into later tests.
        KernelTool.KERNEL_LUCK_REWARDVIDEO = positions.first
        KernelTool.KERNEL_NATIVE_RENDER = positions.second
    }

    /**
     * idleFor(50 ms) rather than idle(), so tasks posted with a short delay also run before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
    private fun HomeActivity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Exactly one visible fragment must sit in the container. single() throws if none is shown or
     * two are shown at once.
     */
    private fun HomeActivity.shown() =
        supportFragmentManager.fragments.single { it.id == R.id.kacfu_bnczo_kkhdyb && !it.isHidden }.javaClass

    @Test
    fun eachTabShowsItsFragmentAndBackTwiceExits() {
        val home = home()
        // The first tab is shown on launch. The loop ends on it again to show the way back to it
        // works.
        assertEquals(SunSayFragment::class.java, home.shown())
        listOf(R.id.dgettez_tqdotb to CloudListFragment::class.java, R.id.zyruyhn_mvbpdzy to AirQualityFragment::class.java,
            R.id.mjhkvq_ilmcvot_leimz to SolarTermFragment::class.java, R.id.vchpm_nqgr to HomeFragment::class.java,
            R.id.amgbnxw_bjapev to SunSayFragment::class.java).forEach { (tab, fragment) ->
            home.click(tab)
            assertEquals(fragment, home.shown())
        }
        // The first back press only shows the toast. The second one finishes the activity.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun recreatedHomeShowsOnlyTheFirstTabAndSwitchesOn() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().click(R.id.dgettez_tqdotb)
        // After recreate, only the first tab may be visible, even though the cloud tab was chosen
        // before. Clicking it again must still switch.
        val home = controller.recreate().get().also { idle() }
        assertEquals(SunSayFragment::class.java, home.shown())
        home.click(R.id.dgettez_tqdotb)
        assertEquals(CloudListFragment::class.java, home.shown())
    }

    @Test
    fun toolsTabOpensTheMortgageAndTaxCalculators() {
        val home = home()
        home.click(R.id.vchpm_nqgr)
        home.click(R.id.ctywyq_vmhd_jxuzqw)
        // nextStartedActivity removes the start it returns, so each check sees the start made by
        // the click just before it.
        assertEquals(LoanCalculatorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.click(R.id.qtwj_jwirls_xudwjj)
        assertEquals(TaxCalcActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun toolsTabOpensTheCameraTilesWithTheirTypeAndTheTranslationCamera() {
        val home = home()
        home.click(R.id.vchpm_nqgr)
        // Each tile passes its own contentType. The -1 default makes a missing extra fail the
        // check.
        listOf(R.id.zepjjs_jwmlv to 7, R.id.qeuwz_qimexj_iakdh to 8, R.id.olwbmf_gqqp_ehnikr to 4).forEach { (tile, type) ->
            home.click(tile)
            val next = shadowOf(home).nextStartedActivity
            assertEquals(CameraActivity::class.java.name, next.component!!.className)
            assertEquals(type, next.getIntExtra("contentType", -1))
        }
        home.click(R.id.gxjs_amrcplc)
        assertEquals(ComicCameraActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun effectTilesAskForLoginThenGiveOneFreeTryAndUnlockThroughTheRewardedVideo() {
        // While logged out, an effect tile opens the login screen instead of the unlock dialog.
        PrefsHelper.put("is_login", false)
        val home = home()
        home.click(R.id.vchpm_nqgr)
        home.click(R.id.auqepg_eruzh)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        PrefsHelper.put("is_login", true)
        // Ad switch on, as a marked install's luck config stores it (see AdSwitchTest): the unlock dialog shows.
        LogFileManager.saveStatus(1)
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.vlqoau_fopfxx_aetzbwi), 1)
        // The shipped ad-position ids are encrypted under a key this build lacks (CryptoUtil holds a placeholder):
        // as a provisioned build would, the two positions used here carry ids under the build's key.
        KernelTool.KERNEL_LUCK_REWARDVIDEO = CryptoUtil.encrypt("3")
        KernelTool.KERNEL_NATIVE_RENDER = CryptoUtil.encrypt("4")
        // single() fails if more than one HomeFragment is attached.
        val tools = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Each tap must produce a new popup instance that is showing, not reuse the previous one.
        fun dialog(tile: Int) = tools.popup.also { home.click(tile) }.let { old -> tools.popup!!.also { assertTrue(it !== old && it.isShowing) } }
        fun opened(): Int { // after the ads' 5 s fallback
            // Six seconds of looper time covers the 5 s ad fallback, with room to spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            val next = shadowOf(home).nextStartedActivity
            assertEquals(EditTypeActivity::class.java.name, next.component!!.className)
            return next.getIntExtra("type", 0)
        }
        dialog(R.id.vrjl_zmdvgko).findViewById<View>(R.id.nygufs_evihqm).performClick()
        // The free try opens effect 6 without storing an unlock time for it, as the next line
        // checks.
        assertEquals(6, opened())
        assertEquals(0L, PrefsHelper.getLong("home_func_unlock_6"))
        // The one free try is spent: the dialog offers only the rewarded video, which unlocks the effect.
        val locked = dialog(R.id.lwontqi_velt)
        assertEquals(View.GONE, locked.findViewById<View>(R.id.nygufs_evihqm).visibility)
        locked.findViewById<View>(R.id.naid_wbadoh_qwom).performClick()
        assertEquals(9, opened())
        // Watching the rewarded video stores a positive unlock time for effect 9.
        assertTrue(PrefsHelper.getLong("home_func_unlock_9") > 0)
        tools.showUnlockPopup(9) // what the tile runs once logged in (its taps are throttled for 2 s)
        // Once effect 9 is unlocked, the same popup stays hidden and the effect opens straight
        // away.
        assertTrue(tools.popup === locked && !locked.isShowing)
        assertEquals(9, opened())
    }

    @Test
    fun webPageLoadsItsUrlUnderItsTitle() {
        val url = server.url + "/page"
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", url).putExtra("title", "页面")).setup().get()
        assertEquals("页面", web.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)).lastLoadedUrl)
    }

    @Implements(WebView::class)
    class DebuggingShadow : ShadowWebView() {
        companion object {
            var debugging = false
            @JvmStatic @Implementation(methodName = "setWebContentsDebuggingEnabled") fun enable(on: Boolean) { debugging = on }
        }
    }

    @Test @Config(shadows = [DebuggingShadow::class])
    fun releaseBuildWebPageIsNotOpenToRemoteDebugging() {
        // Clearing FLAG_DEBUGGABLE makes the app look like a release build to WebActivity.
        RuntimeEnvironment.getApplication().applicationInfo.apply { flags = flags and ApplicationInfo.FLAG_DEBUGGABLE.inv() }
        Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", server.url + "/page")).setup()
        assertFalse(DebuggingShadow.debugging)
    }
}
