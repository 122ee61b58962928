/*
 * Shows the salary and income tax breakdown for one TaxBean. launch stores the bean both in a
 * companion field and in the intent, and initData reads it back and does all the arithmetic.
 * initData turns each contribution percentage into an amount using a TaxMath base for the salary
 * and city. It then subtracts those amounts, the special deduction and a 5000 threshold from the
 * salary, applies the progressive brackets, and fills the result TextViews. initView only sets up
 * the title bar and the back button.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import java.math.BigDecimal
import app.util.PrefsHelper
import app.util.StatusBarHelper
import common.calculator.lib.core.tax.model.TaxBean
import common.calculator.lib.core.tax.model.TaxMath

class TaxResultActivity : BaseActivity() {
    companion object {
        /**
         * Holds the bean across the launch; the launch intent carries it too, so initData takes it
         * back from there after the process is recreated. Opening this screen without launch throws.
         */
        private var taxBean: TaxBean? = null

        /**
         * The companion field outlives each screen instance, so each launch overwrites the
         * previous bean. initData reads the intent only when this field is null.
         */
        fun launch(activity: Activity, taxBean: TaxBean) {
            this.taxBean = taxBean
            activity.startActivity(Intent(activity, TaxResultActivity::class.java).putExtra("taxBean", taxBean))
        }
    }

    // Null or empty input counts as zero
    private fun amount(s: String?): Double = if (s.isNullOrEmpty()) 0.0 else s.toDouble()

    /**
     * String.format uses the default locale here, so the decimal separator follows the device
     * locale.
     */
    private fun fmt(v: Double): String = String.format("%.2f", v)

    // Progressive tax: bracket rate times income minus the bracket's quick deduction
    private fun calculateTax(income: BigDecimal): BigDecimal {
        val v = income.toDouble()
        // Worked example: a taxable amount of 10000 falls in the second bracket, giving 10000*0.1
        // - 210 = 790. The brackets are chosen by comparing the Double value, but the arithmetic
        // stays in BigDecimal.
        return when {
            v <= 3000 -> income.multiply(BigDecimal("0.03"))
            // Quick deduction keeps brackets continuous: at 3000, 3000*0.03 = 90 and 3000*0.1
            // - 210 = 90.
            v <= 12000 -> income.multiply(BigDecimal("0.1")).subtract(BigDecimal("210"))
            v <= 25000 -> income.multiply(BigDecimal("0.2")).subtract(BigDecimal("1410"))
            v <= 35000 -> income.multiply(BigDecimal("0.25")).subtract(BigDecimal("2660"))
            v <= 55000 -> income.multiply(BigDecimal("0.3")).subtract(BigDecimal("4410"))
            v <= 80000 -> income.multiply(BigDecimal("0.35")).subtract(BigDecimal("7160"))
            v > 80000 -> income.multiply(BigDecimal("0.45")).subtract(BigDecimal("15160"))
            else -> BigDecimal.ZERO
        }
    }

    override fun initData() {
        // This flag is written as true on every initData run.
        PrefsHelper.put("isFirst4", true)

        // The cast yields null when the extra is absent, so the !! on the next line then throws.
        if (taxBean == null) taxBean = intent.getSerializableExtra("taxBean") as TaxBean?
        val salary = taxBean!!.salary
        // BigDecimal(String) has no empty-string fallback like amount(), so an empty or
        // non-numeric salary throws here. Half-up rounding turns 1234.565 into 1234.57.
        val salaryAmount = BigDecimal(salary).setScale(2, BigDecimal.ROUND_HALF_UP)
        // The five personal percentages are summed first, so one base multiplication covers them
        // all. For example, 8 + 2 + 0.5 + 0 + 0 = 10.5.
        val insurancePercent = amount(taxBean?.personalPension) + amount(taxBean?.personalTreatment) + amount(taxBean?.personalUnemployment) + amount(taxBean?.personalInjury) + amount(taxBean?.personalFertility)
        // Example: 10.5 percent of a base of 10000 gives 10.5 * 0.01 * 10000 = 1050.
        val insurance = insurancePercent * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city)
        // The housing fund uses the secondary base, unlike the contributions above.
        val providentFund = amount(taxBean?.personalProvidentFund) * 0.01 * TaxMath.secondaryBase(amount(salary), taxBean!!.city)
        findViewById<TextView>(R.id.wljkxk_wlrbbjh).text = salaryAmount.toString()
        findViewById<TextView>(R.id.sbwg_yswtfg_qilw).text = fmt(insurance)
        findViewById<TextView>(R.id.asqtqxx_ndkvz_oatvd).text = fmt(providentFund)

        // BigDecimal(Double) keeps the exact binary value of the Double, so these amounts are not
        // cut to cents until display.
        val toSubtract1 = BigDecimal(insurance)
        val toSubtract2 = BigDecimal(providentFund)
        // The special deduction is subtracted as a flat amount, not scaled by a percentage and base
        // like the other deductions.
        val toSubtract3 = BigDecimal(taxBean!!.specialDeduction)
        val toSubtract4 = BigDecimal("5000")
        // Taxable amount after contributions, the special deduction and the 5000 threshold
        val taxable = salaryAmount.subtract(toSubtract1).subtract(toSubtract2).subtract(toSubtract3).subtract(toSubtract4)
        // A zero or negative taxable amount gives no tax. Example: salary 10000, insurance 1050,
        // fund 1200 and special deduction 0 give a taxable amount of 2750, so the tax is 2750*0.03
        // = 82.5.
        var sumTax = if (taxable.toDouble() <= 0) BigDecimal.ZERO else calculateTax(taxable)
        findViewById<TextView>(R.id.rwedpz_gtzekz_himhg).text = sumTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // The special deduction and the 5000 threshold only lower the taxable base and are not
        // withheld from pay. Continuing the example, 1050 + 1200 + 82.5 = 2332.5 is withheld and
        // 7667.5 is taken home.
        val withheld = toSubtract1.add(toSubtract2).add(sumTax)
        findViewById<TextView>(R.id.lfwuqyu_yufjf_texiql).text = withheld.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val takeHome = salaryAmount.subtract(withheld)
        findViewById<TextView>(R.id.elupc_lhztk_pmkvfl).text = takeHome.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        // These deductions are only displayed; they do not enter the taxable amount.
        val unitInsurancePercent = amount(taxBean?.unitPension) + amount(taxBean?.unitTreatment) + amount(taxBean?.unitUnemployment) + amount(taxBean?.unitInjury) + amount(taxBean?.unitFertility)
        val unitFundPercent = amount(taxBean?.unitProvidentFund)
        // Employer contributions use the same two bases as the personal ones: the primary base for
        // insurance and the secondary base for the housing fund.
        val unitContributions = (unitInsurancePercent * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city)) + (unitFundPercent * 0.01 * TaxMath.secondaryBase(amount(salary), taxBean!!.city))

        findViewById<TextView>(R.id.cwynb_rxolre_nvny).text = fmt(unitContributions)
        // Each row repeats the formula for one percentage. The personal rows therefore add up to
        // the insurance total above, apart from rounding each row to cents.
        findViewById<TextView>(R.id.mmnqeeh_stoz).text = fmt(amount(taxBean?.personalPension) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.dtmyko_vhddm_xcirlq).text = fmt(amount(taxBean?.unitPension) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.sdxi_pbclhcc).text = fmt(amount(taxBean?.personalTreatment) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.gzndjks_mtzeojl).text = fmt(amount(taxBean?.unitTreatment) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.mdflgo_jlvfxi_tvnf).text = fmt(amount(taxBean?.personalUnemployment) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.ekznb_krfal_ygozrqt).text = fmt(amount(taxBean?.unitUnemployment) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.yhapfsz_tkhk).text = fmt(amount(taxBean?.personalInjury) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.udztmr_upoegk_mslcgi).text = fmt(amount(taxBean?.unitInjury) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.iqqd_sdojq_ihqlm).text = fmt(amount(taxBean?.personalFertility) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.touzh_efsrfk_xzuebd).text = fmt(amount(taxBean?.unitFertility) * 0.01 * TaxMath.primaryBase(amount(salary), taxBean!!.city))

        // The fund rows use the secondary base, matching providentFund and the employer fund
        // share.
        findViewById<TextView>(R.id.xkafq_uotyfy_edzoqm).text = fmt(amount(taxBean?.personalProvidentFund) * 0.01 * TaxMath.secondaryBase(amount(salary), taxBean!!.city))
        findViewById<TextView>(R.id.jqyk_dudjf).text = fmt(amount(taxBean?.unitProvidentFund) * 0.01 * TaxMath.secondaryBase(amount(salary), taxBean!!.city))
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleLayout = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.fitTitleBar(this, titleLayout)
        StatusBarHelper.setLightMode(this, true)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "工资计算结果"
        // The back icon only finishes the screen and returns no result.
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int = R.layout.hfzvmxr_ipcrr_xsckm
}
