package com.tj.weather.daysnow.weather

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.WeatherHelper
import com.app.core.di.AppContextHolder
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityActivity
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityActivity2
import com.tellezo.zxccvv.ggggg.AirCityItem
import com.tellezo.zxccvv.ggggg.AirQualityLevel
import com.tj.weather.daysnow.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric runs Color.parseColor and the activities on the JVM, so colours and views can be
 * compared directly.
 */
@RunWith(RobolectricTestRunner::class)
class AirRulesTest {

    @Before
    fun setUp() {
        // Robolectric gives each test a fresh Application, so the holder is reset before every
        // test and not kept from the last one.
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aqiLevelAndColourChangeAtEachBandEdge() {
        // Each band is checked at both its edges, so an off-by-one (100 against 101) fails.
        // Anything above 500 reads 爆表.
        val edges = listOf(50 to "优", 51 to "良", 100 to "良", 101 to "轻度污染", 150 to "轻度污染", 151 to "中度污染",
            200 to "中度污染", 201 to "重度污染", 300 to "重度污染", 301 to "严重污染", 500 to "严重污染", 501 to "爆表")
        edges.forEach { (aqi, level) -> assertEquals("$aqi", level, WeatherHelper.aqiLevel(aqi)) }
        // With the second argument the name comes back shortened. The detail screen below shows
        // this short form after the value, as in "95轻度".
        assertEquals("轻度", WeatherHelper.aqiLevel(101, 1))
        // 501 (爆表) expects the same colour as 50, not the colour of the 301 band.
        val colours = listOf(50 to "#FF11D593", 51 to "#FFF5CB4F", 101 to "#FFF5934F", 151 to "#FFFF6969",
            201 to "#FFB760CA", 301 to "#FFB8325D", 501 to "#FF11D593")
        // The colour is looked up from the level text, not from the number, so renaming a level
        // also changes its colour.
        colours.forEach { (aqi, c) -> assertEquals("$aqi", Color.parseColor(c), WeatherHelper.colorForLevel(WeatherHelper.aqiLevel(aqi))) }
        // PM2.5 bands as the detail screen draws them; above the scale reads as the worst band
        assertEquals("良", WeatherHelper.pm25Level(75))
        // PM2.5 changes band between 75 and 76, not between 100 and 101 as the AQI does.
        assertEquals("轻度污染", WeatherHelper.pm25Level(76))
        assertEquals("严重污染", WeatherHelper.pm25Level(501))
    }

    @Test
    fun pollutantDetailShowsThePassedTileOnItsBands() {
        // start() needs a Context and leaves the intent on this host. The detail is then built
        // from that intent, so it sees exactly the extras start() wrote.
        val host = Robolectric.buildActivity(AirQualityActivity2::class.java).setup().get()
        AirQualityActivity.start(host, AirCityItem("PM2.5", "细颗粒物", 95, "轻度污染"))
        val detail = Robolectric.buildActivity(AirQualityActivity::class.java, Shadows.shadowOf(host).nextStartedActivity).setup().visible().get()
        // Lets work posted during setup run before the texts are read.
        ShadowLooper.idleMainLooper()
        assertEquals("细颗粒物PM2.5", detail.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        assertEquals("95轻度", detail.findViewById<TextView>(R.id.zzkcsg_rxkvy).text.toString())
        assertEquals("500", detail.findViewById<TextView>(R.id.erbtq_sdyyzss_kxhurbq).text.toString())
    }

    @Test
    fun legendListsTheSixBands() {
        // The legend has six rows and no 爆表 row, although aqiLevel has one above 500.
        val legend = Robolectric.buildActivity(AirQualityActivity2::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val rows = (legend.findViewById<RecyclerView>(R.id.gdvpz_msbv).adapter as com.chad.library.adapter.base.BaseQuickAdapter<AirQualityLevel, *>).data
        assertEquals(listOf("0-50优", "51-100良", "101-150轻度污染", "151-200中度污染", "201-300重度污染", "301-500严重污染"), rows.map { it.title })
    }
}
