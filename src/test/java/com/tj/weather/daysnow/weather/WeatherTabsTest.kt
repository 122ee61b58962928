package com.tj.weather.daysnow.weather

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsHelper
import com.app.core.di.AppContextHolder
import com.app.module.ui.solar.SolarTermFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.BarChart
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityActivity
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityActivity2
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityFragment
import com.talmerio.uuudududuud.asasncnncnc.llnlnnllblblb.SolarTermActivity
import com.tellezo.zxccvv.ggggg.AirCityItem
import com.tellezo.zxccvv.ggggg.HealthItem
import com.tellezo.zxccvv.ggggg.llllhlhlnn.AirQualityInfo
import com.tellezo.zxccvv.ggggg.llllhlhlnn.HfIndex
import com.tellezo.zxccvv.ggggg.llllhlhlnn.HfWeatherData
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import app.util.DateUtils
import java.util.Date
import com.tj.weather.daysnow.R
import com.weather.daysnow.home.cloud.CloudListFragment
import com.weather.forecast.ui.sunsay.SunSayFragment
import com.app.main.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaPlugins
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The tabs hosted in a plain FragmentActivity against the server stand-in, logged in. */
@RunWith(RobolectricTestRunner::class)
class WeatherTabsTest {
    companion object {
        /** RxJava 1 (the click throttle) reads Build through the system class loader, which fails here: its clock. */
        val clock = TestScheduler()
        /**
         * There is one StandInServer for the whole class. The init below points daysnow.host at
         * it.
         */
        val server = StandInServer.start()

        init {
            System.setProperty("daysnow.host", server.url)
            // RxJava 1 throws IllegalStateException when a second schedulers hook is registered,
            // so the plugins are reset first.
            RxJavaPlugins.getInstance().reset()
            RxJavaPlugins.getInstance().registerSchedulersHook(object : RxJavaSchedulersHook() {
                // Computation, IO and new-thread work all wait on clock. They move only when the
                // test advances it.
                override fun getComputationScheduler() = clock
                override fun getIOScheduler() = clock
                override fun getNewThreadScheduler() = clock
            })
            // Schedulers keeps the scheduler instances it built earlier. Without this reset the
            // hook above would not take effect.
            rx.schedulers.Schedulers.reset()
        }
    }


    /**
     * Individual tests set these properties. They are cleared after each test so a located city or
     * a key does not carry into the next one.
     */
    private val props = listOf("amap.city", "amap.province", "amap.adcode", "keyinfro.jisu")

    @Before
    fun setUp() {
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
        // Every tab test runs logged in. The flag is set before any fragment is created.
        PrefsHelper.put("is_login", true)
    }

    @After
    fun tearDown() {
        props.forEach { System.clearProperty(it) }
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist when host() returns.
     */
    private fun host(fragment: Fragment): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

    private fun waitFor(done: () -> Boolean) {
        // Polls at most 600 × 50 ms = 30 s. The main looper is idled on every round so results
        // posted from other threads are delivered.
        repeat(600) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    private fun RecyclerView.laidOut() = apply {
        // Without a layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. A height of 4000 px leaves room for the
        // rows the tests tap.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun text(a: FragmentActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun sunSayTabShowsTheGalleryAndItsIconOpensSettings() {
        val a = host(SunSayFragment())
        assertEquals(11, a.findViewById<RecyclerView>(R.id.xshzc_sncb).adapter!!.itemCount)
        a.findViewById<View>(R.id.wnon_pxbl).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun cloudTabListsTheCloudsWithAnAdRowAndCopiesARow() {
        val a = host(CloudListFragment())
        val rv = a.findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw).laidOut()
        assertEquals(9, rv.adapter!!.itemCount)
        // Position 1 is the ad row (view type 2), and it counts among the 9 items.
        assertEquals(2, rv.adapter!!.getItemViewType(1))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.zjmknzy_ivdrg_tsxco).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Only the start of the copied text is checked: the name, a newline, then the description.
        assertEquals(true, clip.getItemAt(0).text.startsWith("积雨云\n积雨云云顶"))
    }

    @Test
    fun airTabShowsTheLocatedCityAndQueriesAnother() {
        // The location comes from these amap.* properties. tearDown clears them again.
        System.setProperty("amap.city", "北京市"); System.setProperty("amap.province", "北京市"); System.setProperty("amap.adcode", "110000")
        // The permissions are granted up front so no permission request stops the fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        val f = AirQualityFragment()
        val a = host(f)
        a.findViewById<View>(R.id.jfwagvi_cjwcu_qmcz).performClick()
        waitFor { text(a, R.id.rjhn_jtcwnva).isNotEmpty() }
        // 72 lies in the 51–100 band, hence 良.
        assertEquals("72", text(a, R.id.rjhn_jtcwnva))
        assertEquals("良", text(a, R.id.deoiacs_xkvrdn_lzztrs))
        assertEquals("北京市", text(a, R.id.jfwagvi_cjwcu_qmcz))
        assertEquals(R.mipmap.oxqzqcl_urjam_sbvlnp, shadowOf(a.findViewById<android.widget.ImageView>(R.id.cxhjhpl_tvgvwfr).drawable).createdFromResId)
        val chart = a.findViewById<BarChart>(R.id.rajnv_hovtqs)
        assertEquals(listOf(72f, 85f, 110f, 64f, 40f, 38f), chart.data!!.dataSet.entries.map { it.y })
        // Every bar's left edge (x − barWidth/2) must sit at or right of the axis minimum, so the
        // first bar is not cut off.
        assertEquals(true, chart.data!!.dataSet.entries.all { it.x - chart.data!!.barWidth / 2 >= chart.xAxis.axisMinimum })
        // LiveData.setValue notifies observers even when the value is unchanged. The tiles must
        // stay at 6 and the health rows at 4, not double.
        f.mViewModel.weather.value = f.mViewModel.weather.value // a second result: the grids below stay single
        val tiles = a.findViewById<RecyclerView>(R.id.nikdzv_qscqtk).laidOut()
        @Suppress("UNCHECKED_CAST")
        val items = (tiles.adapter as BaseQuickAdapter<AirCityItem, *>).data
        // Each tile takes its status from its own value, so PM10 at 88 reads 良 while SO2 at 4
        // reads 优.
        assertEquals(listOf("PM2.5 52 良", "PM10 88 良", "SO2 4 优", "NO2 31 优", "O3 46 优", "CO 0 优"), items.map { "${it.name} ${it.value} ${it.status}" })
        assertEquals(4, a.findViewById<RecyclerView>(R.id.fwwv_tzahxb_twvrea).adapter!!.itemCount)

        // Position 1 is the PM10 tile, so the detail built from the started intent shows PM10.
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(AirQualityActivity::class.java, shadowOf(a).nextStartedActivity).setup().visible().get()
        ShadowLooper.idleMainLooper()
        assertEquals("粗颗粒物PM10", detail.findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text.toString())
        assertEquals("88良", detail.findViewById<TextView>(R.id.zzkcsg_rxkvy).text.toString())
        // Tapping the AQI number opens the legend screen.
        a.findViewById<View>(R.id.rjhn_jtcwnva).performClick()
        assertEquals(AirQualityActivity2::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val input = a.findViewById<EditText>(R.id.vqblkh_laska)
        val query = a.findViewById<View>(R.id.uaod_sphlamt)
        // Input of spaces only counts as empty and gives the prompt toast.
        input.setText("  "); query.performClick()
        assertEquals("请输入查询城市", ShadowToast.getTextOfLatestToast())
        clock.advanceTimeBy(3, TimeUnit.SECONDS) // the query button takes one tap per two seconds
        // A city the server does not know gives the not-found toast.
        input.setText("火星"); query.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "未查询到该城市空气质量数据" }
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        input.setText("上海"); query.performClick()
        waitFor { text(a, R.id.hsngve_hgbgi) == "上海" }
        assertEquals("45", text(a, R.id.vfmb_hhzz_sbvcs))
        assertEquals("优", text(a, R.id.pwwvzfb_rlnujy))
        // 45 takes the same colour as every other value in the 0–50 band.
        assertEquals(Color.parseColor("#FF11D593"), a.findViewById<TextView>(R.id.pwwvzfb_rlnujy).currentTextColor)
        // The toast is reset because the not-found toast for 火星 has the same text. Without the
        // reset the wait below could pass on that old toast.
        clock.advanceTimeBy(3, TimeUnit.SECONDS); ShadowToast.reset()
        input.setText("拉萨"); query.performClick() // served, but with no aqi value yet
        waitFor { ShadowToast.getTextOfLatestToast() == "未查询到该城市空气质量数据" }
        // When there is no aqi value, the result panel stays hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.hovmtgg_rqpjcjm_zugu).visibility)
    }

    @Test
    fun airTabShowsAnHfResult() {
        val f = AirQualityFragment()
        val a = host(f)
        // The weather is set directly, with no server call, to take the hf path.
        f.mViewModel.weather.value = WeatherInfo().apply {
            weatherProvider = "hf"
            hfData = HfWeatherData().apply {
                airquality = AirQualityInfo().apply { index = 80 }
                indices = listOf(HfIndex().apply { id = 13; name = "感冒指数"; category = "较易发"
                    localDateTime = DateUtils.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ssXXX") })
            }
        }
        @Suppress("UNCHECKED_CAST")
        val health = (a.findViewById<RecyclerView>(R.id.fwwv_tzahxb_twvrea).adapter as BaseQuickAdapter<HealthItem, *>).data
        // The row after the index comes from airquality.index 80, which lies in the 51–100 band,
        // hence 良.
        assertEquals(listOf("感冒指数 较易发", "空气质量指数 良"), health.map { "${it.name} ${it.status}" })
    }

    @Test
    fun solarTabListsTheServedTermsWithTheKeyAndOpensOne() {
        // The key must be set before the fragment is created. The assertion below checks that it
        // was stored under "appkey".
        System.setProperty("keyinfro.jisu", "jisu-key")
        val a = host(SolarTermFragment())
        val rv = a.findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw)
        waitFor { rv.adapter!!.itemCount == 24 }
        assertEquals("jisu-key", PrefsHelper.getString("appkey"))
        // Position 3 opens jieqiid 4, so ids count from 1.
        rv.laidOut().findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(4, intent.getIntExtra("jieqiid", 0))
        val detail = Robolectric.buildActivity(SolarTermActivity::class.java, intent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.gojlbnk_bciwudq).text.isNotEmpty() }
        assertEquals("春分", detail.findViewById<TextView>(R.id.gojlbnk_bciwudq).text.toString())
        assertEquals("03月20日", detail.findViewById<TextView>(R.id.wftv_gauqng_qmcxq).text.toString())
        assertEquals("昼夜平分，此后白昼渐长。", detail.findViewById<TextView>(R.id.bzyt_nplo_xxayrlo).text.toString())
    }
}
