package com.tj.weather.daysnow.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.util.PrefsHelper
import com.app.module.ui.solar.SolarTermFragment
import com.bridenia.calc.ui.LoanCalculatorActivity
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.llvblbllnln.HomeFragment
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.TaxCalcActivity
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityFragment
import com.talmerio.uuudududuud.home.HomeActivity
import com.tj.weather.daysnow.R
import com.tj.weather.web.WebActivity
import com.weather.daysnow.home.cloud.CloudListFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The home screen's five tabs, its double-back exit, the tools tab opening the calculators; the generic web page. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        val server = StandInServer.start().also { System.setProperty("daysnow.host", it.url) }
    }

    @Before fun login() = PrefsHelper.put("is_login", true)
    @After fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
    private fun HomeActivity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun HomeActivity.shown() =
        supportFragmentManager.fragments.single { it.id == R.id.kacfu_bnczo_kkhdyb && !it.isHidden }.javaClass

    @Test
    fun eachTabShowsItsFragmentAndBackTwiceExits() {
        val home = home()
        assertEquals(SunSayFragment::class.java, home.shown())
        listOf(R.id.dgettez_tqdotb to CloudListFragment::class.java, R.id.zyruyhn_mvbpdzy to AirQualityFragment::class.java,
            R.id.mjhkvq_ilmcvot_leimz to SolarTermFragment::class.java, R.id.vchpm_nqgr to HomeFragment::class.java,
            R.id.amgbnxw_bjapev to SunSayFragment::class.java).forEach { (tab, fragment) ->
            home.click(tab)
            assertEquals(fragment, home.shown())
        }
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun toolsTabOpensTheMortgageAndTaxCalculators() {
        val home = home()
        home.click(R.id.vchpm_nqgr)
        home.click(R.id.ctywyq_vmhd_jxuzqw)
        assertEquals(LoanCalculatorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.click(R.id.qtwj_jwirls_xudwjj)
        assertEquals(TaxCalcActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun webPageLoadsItsUrlUnderItsTitle() {
        val url = server.url + "/page"
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", url).putExtra("title", "页面")).setup().get()
        assertEquals("页面", web.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.ttynw_xkymsli_vxxlm)).lastLoadedUrl)
    }
}
