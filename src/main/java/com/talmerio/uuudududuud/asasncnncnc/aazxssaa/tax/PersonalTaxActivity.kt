/*
 * Shows an income tax result for an annual pre-tax amount passed in the intent extra
 * "preTaxIncome". initData parses it, uses one twelfth of it to choose a bracket in taxAwards, and
 * applies that bracket's rate and deduction to the full amount. It writes take-home pay, tax and
 * the input itself to three TextViews, each rounded half-up to two decimals. initView sets the
 * status bar, the title and a close button that finishes the activity.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.StatusBarHelper
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import java.math.BigDecimal

class PersonalTaxActivity : BaseActivity() {
    private var monthSalary: String? = null
    private var preTaxIncome: BigDecimal? = null

    override fun setLayoutId() = R.layout.dlpvcm_mrrhcxo

    override fun initData() {
        // A missing extra makes the BigDecimal constructor throw NullPointerException, and
        // non-numeric text makes it throw NumberFormatException.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        preTaxIncome?.let {
            // Rounded half-up to two places; for example, 150000 / 12 gives 12500.00.
            val monthSalary = it.divide(BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP)
            // Tracing 150000: the monthly 12500.00 is within 25000, so the tax is 150000 × 0.2 −
            // 1410 = 28590 and the take-home shown is 121410.00.
            val calculateIncomeTax = taxAwards(monthSalary)
            val takeHome = it.subtract(calculateIncomeTax)
            findViewById<TextView>(R.id.elupc_lhztk_pmkvfl).text = takeHome.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.rwedpz_gtzekz_himhg).text = calculateIncomeTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.wljkxk_wlrbbjh).text = it.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustForStatusBar(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        StatusBarHelper.setLightMode(this, true)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "个人所得税计算结果"
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { onCloseClicked(it) }
    }

    fun onCloseClicked(view: View) = finish()

    // The bracket is picked by the monthly income, the rate is applied to preTaxIncome
    private fun taxAwards(income: BigDecimal): BigDecimal {
        // Branches test upper bounds in ascending order and the first match wins, so a monthly
        // amount exactly on a limit, such as 3000, takes the lower bracket.
        return when {
            income.toDouble() <= 3000 -> {
                // The lowest bracket is a flat 3% with no deduction, and it also takes zero and
                // negative amounts.
                preTaxIncome!!.multiply(BigDecimal("0.03"))
            }
            income.toDouble() <= 12000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.1")).subtract(BigDecimal("210"))
            }
            income.toDouble() <= 25000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.2")).subtract(BigDecimal("1410"))
            }
            income.toDouble() <= 35000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.25")).subtract(BigDecimal("2660"))
            }
            income.toDouble() <= 55000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.3")).subtract(BigDecimal("4410"))
            }
            income.toDouble() <= 80000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.35")).subtract(BigDecimal("7160"))
            }
            income.toDouble() > 80000 -> {
                preTaxIncome!!.multiply(BigDecimal("0.45")).subtract(BigDecimal("15160"))
            }
            else -> BigDecimal.ZERO
        }
    }
}
