package com.tj.weather.daysnow.calc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsHelper
import com.app.main.home.tools.body.BmiActivity
import com.app.main.home.tools.body.BodyWeightActivity
import com.bridenia.calc.ui.LoanCalculatorActivity
import com.bridenia.calc.ui.MortgageCalcActivity
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.*
import com.tj.weather.daysnow.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaPlugins
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler

@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    /**
     * This runs before each screen opens; every test starts logged in.
     */
    @Before fun login() {
        PrefsHelper.put("is_login", true)
        // RxJava 1's own schedulers read android.os.Build through the system class loader, which
        // fails on the JVM; ClickBinder's throttle gets a test clock instead.
        val clock = TestScheduler()
        // RxJava 1 refuses a second schedulers hook until the plugins are reset, so the reset must
        // come first.
        RxJavaPlugins.getInstance().reset()
        RxJavaPlugins.getInstance().registerSchedulersHook(object : RxJavaSchedulersHook() {
            override fun getComputationScheduler() = clock
            override fun getIOScheduler() = clock
            override fun getNewThreadScheduler() = clock
        })
        // Schedulers keeps its instances, and only a reset makes it pick up the hook just
        // registered.
        Schedulers.reset()
    }
    @After fun tearDown() {
        // Stopping Koin and resetting the plugins lets the next test register its own hook and
        // start its own Koin.
        stopKoin()
        RxJavaPlugins.getInstance().reset()
        Schedulers.reset()
    }

    /**
     * This builds through resume, then gives the main looper 50 ms so posted work runs before the
     * caller reads views.
     */
    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent).setup().get().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Each call takes one intent off the queue: a second call gives the following one, and none
     * left gives null.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    /** Fills one loan tab and submits it; returns the intent for the result screen, or null. */
    private fun loan(page: Int, button: Int, principal: Boolean, vararg fields: Pair<Int, String>): Intent? {
        val a = open(LoanCalculatorActivity::class.java)
        // Page 0, 1 or 2 picks the tab; any other index throws.
        val tab = listOf(a.tab01, a.tab02, a.tab03)[page]
        // With principal true the mode toggle is clicked before any field is typed.
        if (principal) { tab.findViewById<View>(R.id.jckogpt_aquipcc).performClick() }
        fields.forEach { (id, v) -> tab.findViewById<EditText>(id).setText(v) }
        tab.findViewById<View>(button).performClick(); idle()
        // This is null when the tab refused the input and started nothing.
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Tab 0 at a 4.9% rate; the amount is in units of 10 000 yuan, so "100" is a principal of 1
     * 000 000.
     */
    private fun business(amount: String, years: String, principal: Boolean = false) = loan(0, R.id.escgcob_ozdf_duqwqpd, principal,
        R.id.jyxp_mcozb_xeyyi to amount, R.id.fisy_xazpgir to "4.9", R.id.dizv_snce_xkcwn to years)

    /** The result screen, not attached to a window: laying out all rows of a 30-year table is slow here. */
    private fun table(intent: Intent?) = Robolectric.buildActivity(MortgageCalcActivity::class.java, intent!!).create().start().resume().get()

    /**
     * The screen is not attached, so the list is measured and laid out by hand; 300 px tall binds
     * only the first rows.
     */
    private fun firstRow(m: MortgageCalcActivity): List<String> {
        val list = m.findViewById<RecyclerView>(R.id.ouum_rfumhi_kbha)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        // Child 0 is the first bound row, period 1.
        val row = list.getChildAt(0)
        return listOf(R.id.dpjwjo_fayjty_phfaql, R.id.ullm_iktfwss, R.id.tzwha_tvmex, R.id.isnc_ziplkqv, R.id.xgkjt_fsbrv_epue)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test fun commercialLoanTableInBothModes() {
        val bx = table(business("100", "30"))
        assertEquals("每月月供", bx.text(R.id.deoiacs_xkvrdn_lzztrs))
        // Equal instalments: 1 000 000 at 4.9% / 12 a month over 360 months gives 5307.27, of
        // which 4083.33 is the first month's interest.
        assertEquals("5307.27", bx.text(R.id.cjexmri_pjhv_raktu))
        assertEquals("累计利息(元)：910616.19", bx.text(R.id.ozdmph_fisw_hasywj))
        assertEquals("累计还款金额(元)：1910616.19", bx.text(R.id.boasx_hhjjqy))
        assertEquals(listOf("第1期", "5307.27", "1223.93", "4083.33", "998776.07"), firstRow(bx))
        assertEquals(360, bx.findViewById<RecyclerView>(R.id.ouum_rfumhi_kbha).adapter!!.itemCount)

        // Equal principal: 1 000 000 / 360 = 2777.78 plus 4083.33 interest; total interest 4083.33
        // × 361 / 2 = 737041.67.
        val bj = table(business("100", "30", principal = true))
        assertEquals("首月月供", bj.text(R.id.deoiacs_xkvrdn_lzztrs))
        assertEquals("6861.11", bj.text(R.id.cjexmri_pjhv_raktu))
        assertEquals("累计利息(元)：737041.67", bj.text(R.id.ozdmph_fisw_hasywj))
        assertEquals(listOf("第1期", "6861.11", "2777.78", "4083.33", "997222.22"), firstRow(bj))
    }

    @Test fun loanLimits() {
        // Each refused input must start no result screen and leave its own toast; the map keeps
        // insertion order, so the runs happen as listed.
        val refused = mapOf(
            { business("10000", "30") } to "贷款金额最高为9999w元！",
            { business("0.5", "30") } to "贷款金额最低为1w元！",
            { business("100", "31") } to "贷款期限最高为30年！",
            { loan(1, R.id.ntfw_ejskkn_lbnt, false, R.id.dcjccy_psct_uzmntbb to "101", R.id.bylscxz_pgqqdpv_bjoiq to "3.25", R.id.iowt_nnnxo to "10") } to "公积金贷款金额最高为100w元！",
            // a fractional term on each tab
            { business("100", "2.5") } to "输入的数字不合法！",
            { loan(1, R.id.ntfw_ejskkn_lbnt, false, R.id.dcjccy_psct_uzmntbb to "50", R.id.bylscxz_pgqqdpv_bjoiq to "3.25", R.id.iowt_nnnxo to "2.5") } to "输入的数字不合法！",
            { loan(2, R.id.ocoa_cbikqnh_bsfaia, false, R.id.jlsxqsv_tcct to "70", R.id.sbikyww_frkoie_ylyvg to "4.9",
                R.id.mbxj_xlry_lvzwwl to "30", R.id.uskk_vuvyyd_nyfeyun to "3.25", R.id.agub_jfdcp to "2.5") } to "输入的数字不合法！")
        refused.forEach { (run, msg) -> assertEquals(null, run()); assertEquals(msg, ShadowToast.getTextOfLatestToast()) }
        // 9999 is the highest amount accepted on tab 0.
        assertNotNull(business("9999", "30"))
        // A whole term of 1 passes where 2.5 was refused; both amounts come back labelled in 万元.
        val combined = table(loan(2, R.id.ocoa_cbikqnh_bsfaia, false, R.id.jlsxqsv_tcct to "70", R.id.sbikyww_frkoie_ylyvg to "4.9",
            R.id.mbxj_xlry_lvzwwl to "30", R.id.uskk_vuvyyd_nyfeyun to "3.25", R.id.agub_jfdcp to "1"))
        assertEquals("70万元", combined.text(R.id.pzuh_oxsuja_eucwu))
        assertEquals("30万元", combined.text(R.id.qfxodu_gdcwpgt))
    }

    @Test fun salaryTaxWithCityAndDeductions() {
        val tax = open(TaxCalcActivity::class.java)
        tax.click(R.id.dkof_ykhet_ssgirn)
        val toCity = tax.next()
        val picker = open(LocationPickerActivity::class.java, toCity)
        // Row 1 of the city list is the one expected to give 北京.
        picker.findViewById<ListView>(R.id.jiaumd_ablbxq_febh).performItemClick(null, 1, 0)
        // Nothing delivers a result between two built activities, so the picker's result is handed
        // to the calculator by hand.
        shadowOf(tax).receiveResult(toCity, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("北京", tax.text(R.id.dkof_ykhet_ssgirn))

        tax.click(R.id.itcctr_mbzu_fohu)
        val toItems = tax.next()
        val select = open(DeductionSelectActivity::class.java, toItems)
        val list = select.findViewById<RecyclerView>(R.id.nere_bykyo)
        // Rows 0 and 5 together must come to 3000 for the label below; the looper runs between the
        // two clicks.
        list.getChildAt(0).performClick(); idle(); list.getChildAt(5).performClick()
        select.click(R.id.fqee_jovuq_nlowo)
        shadowOf(tax).receiveResult(toItems, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertEquals("2项(3000元)", tax.text(R.id.itcctr_mbzu_fohu))

        tax.type(R.id.vtbjfp_migy_zjydeg, "20000")
        tax.click(R.id.escgcob_ozdf_duqwqpd)
        val result = open(TaxResultActivity::class.java, tax.next())
        // 20000 - 10.5% insurance 2100 - 12% fund 2400 - 3000 deductions - 5000 = 7500 taxed at 10% - 210
        assertEquals("2100.00", result.text(R.id.sbwg_yswtfg_qilw))
        assertEquals("2400.00", result.text(R.id.asqtqxx_ndkvz_oatvd))
        // 7500 × 10% - 210 = 540.
        assertEquals("540.00", result.text(R.id.rwedpz_gtzekz_himhg))
        // 20000 - 2100 - 2400 - 540 = 14960 take-home.
        assertEquals("14960.00", result.text(R.id.elupc_lhztk_pmkvfl))
        assertEquals("3200.00", result.text(R.id.dtmyko_vhddm_xcirlq))
    }

    @Test fun yearEndBonusTax() {
        val tax = open(TaxCalcActivity::class.java)
        tax.type(R.id.zslh_nlgvm, "60000"); tax.type(R.id.drqvr_llikd_psgrim, "8000")
        tax.click(R.id.ntfw_ejskkn_lbnt)
        val bonus = open(PersonalTaxActivity::class.java, tax.next())
        // 60000 / 12 = 5000 a month falls in the 10% bracket: 60000 × 10% - 210 = 5790, leaving
        // 54210.
        assertEquals("5790.00", bonus.text(R.id.rwedpz_gtzekz_himhg))
        assertEquals("54210.00", bonus.text(R.id.elupc_lhztk_pmkvfl))
    }

    /**
     * Height in cm, weight in kg, then compute.
     */
    private fun bmi(height: String, weight: String): BmiActivity = open(BmiActivity::class.java).apply {
        type(R.id.fzslvpr_mninq_swheqa, height); type(R.id.ozovu_auly, weight); click(R.id.xiszjzq_dpjekem_wpzx)
    }

    @Test fun bmiCategories() {
        val b = bmi("175", "70")
        // 70 / 1.75² = 22.86.
        assertEquals("22.86", b.text(R.id.rcxw_ekaubiz_kurqc))
        assertEquals("67.50", b.text(R.id.rvodzd_gljr_jjpf))
        assertEquals("正常", b.text(R.id.jnkrcti_xttsw_nquyt))
        // height 100 cm makes BMI equal the weight
        mapOf("18.49" to "偏瘦", "18.5" to "正常", "22.99" to "正常", "23" to "过重", "29.99" to "过重", "30" to "肥胖")
            .forEach { (w, c) -> assertEquals(w, c, bmi("100", w).text(R.id.jnkrcti_xttsw_nquyt)) }
        // A 49 cm height is refused with a toast instead of a result.
        bmi("49", "70"); assertEquals("请输入正常的身高！", ShadowToast.getTextOfLatestToast())
    }

    @Test fun idealBodyMeasures() {
        val b = open(BodyWeightActivity::class.java)
        b.type(R.id.fzslvpr_mninq_swheqa, "170"); b.click(R.id.xiszjzq_dpjekem_wpzx)
        assertEquals("63.00kg", b.text(R.id.rvodzd_gljr_jjpf))
        assertEquals("52.00cm", b.text(R.id.nkapbmb_pwthab_lrhdbud))
    }
}
