/*
 * Shows the result of a mortgage calculation. start stores a loan record in a static field and
 * also puts it in the Intent. initData then picks one of four schedule builders, by repayment
 * method and by which of the business and provident-fund amounts are present. Each builder parses
 * the amount strings (in 万元) and the percent rate strings, and builds one RepaymentRow per month
 * holding payment, principal, interest and remaining principal. It then writes totals into either
 * the single-loan panel or the combined panel and hides the other one. Rows reach the list only
 * through mortgageMonthAdapter, which initView creates, so initView must have run before initData
 * for the schedule to appear.
 */
package com.bridenia.calc.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import app.util.PrefsHelper
import app.util.StatusBarHelper

/**
 * 房贷计算 计算结果页
 */
class MortgageCalcActivity : BaseActivity() {

    /**
     * The layout must hold both the single-loan panel and the combined panel, because each result
     * method looks both up by id, shows one and hides the other.
     */
    override fun setLayoutId(): Int {
        return R.layout.tcsv_zlqz_ufxkbze
    }

    /**
     * Null until initView creates it. Every result method passes its rows with a safe call, so
     * rows built before then are dropped without an error.
     */
    private var mortgageMonthAdapter: RepaymentAdapter? = null

    /**
     * Equal-principal schedule for one loan: principal is total/month every month, and interest is
     * charged on what is left before that month, so payments fall over time. Example: totalStr
     * 120, rate 6, years 10 gives month 120, monthly rate 0.005 and principal 1. Month 0 pays 1 +
     * 0.6 = 1.6 (shown as 16000.00) and month 1 pays 1 + 0.595. Interest sums to 0.005 × 7260 =
     * 36.3, shown as 363000.00.
     */
    private fun showEqualPrincipalResult(totalStr: String, rate: String) {
        findViewById<RelativeLayout>(R.id.tmqm_jdtaetr_ylfnli).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.pkgo_xnenr).visibility = View.GONE
        val rows = ArrayList<RepaymentRow>()
        val total = totalStr.toDouble()
        val rateOfInterest = rate.toDouble() * 0.01
        // years is a numeric string, and a null currentLoan or years throws here. month must be at
        // least 1, because monthPayment[0] is read further down.
        val month = currentLoan?.years!!.toInt() * 12
        val monthRateOfInterest = rateOfInterest / 12
        val monthPrincipal = total / month
        var currentTotal = total
        var sumPayment = 0.0
        val monthPayment = DoubleArray(month)
        for (i in 0 until month) {
            // Interest is taken on the balance before month i's repayment (total minus i shares).
            // currentTotal below is already after the repayment, so each row's remaining balance
            // is one share below the base of its interest.
            val monthInterest = (total - i * monthPrincipal) * monthRateOfInterest
            monthPayment[i] = monthInterest + monthPrincipal
            currentTotal -= monthPrincipal
            sumPayment += monthPayment[i]
            rows.add(RepaymentRow(monthPayment[i], monthPrincipal, monthInterest,currentTotal))
        }
        // 累计利息
        val accumulatedInterest = sumPayment - total
        findViewById<TextView>(R.id.deoiacs_xkvrdn_lzztrs).text = "首月月供"
        // Index 0 holds the largest payment in this method, which is why the label reads
        // first-month payment. Multiplying by 10000 turns 万元 into yuan.
        findViewById<TextView>(R.id.cjexmri_pjhv_raktu).text = String.format("%.2f", 10000 * monthPayment[0])
        findViewById<TextView>(R.id.ytjxpkt_sicxxxo).text = "$totalStr" + "万元"
        findViewById<TextView>(R.id.fnfk_ckdwv).text = "$rate" + "%"
        findViewById<TextView>(R.id.wftv_gauqng_qmcxq).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.ozdmph_fisw_hasywj).text = "累计利息(元)：" + String.format("%.2f", accumulatedInterest * 10000)
        findViewById<TextView>(R.id.boasx_hhjjqy).text = "累计还款金额(元)：" + String.format("%.2f", sumPayment * 10000)
        mortgageMonthAdapter?.setNewInstance(rows)
    }

    /**
     * Equal-installment schedule for a business loan plus a provident-fund loan. Each part is
     * amortized on its own, at its own monthly rate, with P·r·(1+r)^n/((1+r)^n−1), and the two
     * payments are added, so the monthly total stays constant. Both rates must be non-zero: r = 0
     * makes the denominator 0 and the result NaN.
     */
    private fun showEqualInstallmentCombinedResult(busAmountstr: String, busRateStr: String, fundAmountstr: String, fundRateStr: String) {
        findViewById<RelativeLayout>(R.id.tmqm_jdtaetr_ylfnli).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.pkgo_xnenr).visibility = View.VISIBLE
        val rows = ArrayList<RepaymentRow>()
        //商贷金额
        val busAmount = busAmountstr.toDouble()
        //公积金金额
        val fundAmount = fundAmountstr.toDouble()
        //商贷年利率
        val busRate = busRateStr.toDouble() * 0.01
        //公积金年利率
        val fundRate = fundRateStr.toDouble() * 0.01
        //月数
        val month = currentLoan?.years!!.toInt() * 12
        //商贷月利率
        val busRateOfInterestMonth = busRate / 12
        //公积金月利率
        val fundRateOfInterestMonth = fundRate / 12
        //商贷每月还款
        val busMonthPayment = busAmount * busRateOfInterestMonth * Math.pow((1 + busRateOfInterestMonth), month.toDouble()) / (Math.pow((1 + busRateOfInterestMonth), month.toDouble()) - 1)
        //公积金每月还款
        val fundMonthPayment = fundAmount * fundRateOfInterestMonth * Math.pow((1 + fundRateOfInterestMonth), month.toDouble()) / (Math.pow((1 + fundRateOfInterestMonth), month.toDouble()) - 1)
        //每月月供
        val totalMonthPayment = busMonthPayment + fundMonthPayment
        //累计还款金额
        val sumPayment = totalMonthPayment * month
        //剩余本金
        var currentTotal = busAmount + fundAmount
        // 累计利息
        val accumulatedInterest = sumPayment - (busAmount + fundAmount)
        findViewById<TextView>(R.id.ghyc_tsgpnjo).text = "每月月供"
        findViewById<TextView>(R.id.wxxkjq_awnecf).text = String.format("%.2f", 10000 * totalMonthPayment)
        // Provident-fund amount and rate go to this first group of views, and the business values
        // to the group that follows.
        findViewById<TextView>(R.id.qfxodu_gdcwpgt).text = "$fundAmountstr" + "万元"
        findViewById<TextView>(R.id.viidfbh_fcxtky_fplrwp).text = "$fundRateStr" + "%"
        findViewById<TextView>(R.id.jurqpid_fwbg_ahepcop).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.pzuh_oxsuja_eucwu).text = "$busAmountstr" + "万元"
        findViewById<TextView>(R.id.gzumnet_scntngl_sedxqzl).text = "$busRateStr" + "%"
        findViewById<TextView>(R.id.ulovoq_jsmsuch_cmjix).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.homra_wodx).text = "累计利息(元)：" + String.format("%.2f", 10000 * accumulatedInterest)
        findViewById<TextView>(R.id.odkchwt_pqzsq_mokvze).text = "累计还款金额(元)：" + String.format("%.2f", 10000 * sumPayment)
        // For each part, month x's principal is P·r·(1+r)^x/((1+r)^n−1). It grows by the factor
        // 1+r each month and over n months sums back to P, so currentTotal ends near zero apart
        // from rounding. Interest is that part's payment minus this principal, written in closed
        // form.
        for (x in 0 until month) {
            //每月本金
            val monthPrincipal = busAmount * busRateOfInterestMonth * Math.pow((1 + busRateOfInterestMonth), x.toDouble()) / (Math.pow((1 + busRateOfInterestMonth), month.toDouble()) - 1) + fundAmount * fundRateOfInterestMonth * Math.pow((1 + fundRateOfInterestMonth), x.toDouble()) / (Math.pow((1 + fundRateOfInterestMonth), month.toDouble()) - 1)
            //每月利息
            val monthInterest = (Math.pow((1 + busRateOfInterestMonth), month.toDouble()) - Math.pow((1 + busRateOfInterestMonth), x.toDouble())) * (busAmount * busRateOfInterestMonth) / (Math.pow((1 + busRateOfInterestMonth), month.toDouble()) - 1) + (Math.pow((1 + fundRateOfInterestMonth), month.toDouble()) - Math.pow((1 + fundRateOfInterestMonth), x.toDouble())) * (fundAmount * fundRateOfInterestMonth) / (Math.pow((1 + fundRateOfInterestMonth), month.toDouble()) - 1)
            currentTotal -= monthPrincipal
            // Every row carries the same totalMonthPayment; only the split between principal and
            // interest changes from month to month.
            rows.add(RepaymentRow(totalMonthPayment, monthPrincipal, monthInterest,currentTotal))
        }
        mortgageMonthAdapter?.setNewInstance(rows)
    }

    /**
     * Same annuity math as the combined version, for one loan. Example: totalStr 12, rate 12,
     * years 1 gives r = 0.01, n = 12 and (1.01)^12 ≈ 1.126825. The payment is 12 × 0.01 × 1.126825
     * / 0.126825 ≈ 1.06619, shown as about 10661.9, and month 0 splits into interest 0.12 and
     * principal ≈ 0.94619.
     */
    private fun showEqualInstallmentResult(totalStr: String, rate: String) {
        findViewById<RelativeLayout>(R.id.tmqm_jdtaetr_ylfnli).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.pkgo_xnenr).visibility = View.GONE
        val rows = ArrayList<RepaymentRow>()
        // currentTotal starts as the loan amount and also serves as the principal in the formulas
        // just below. They must read it before the loop starts lowering it, or they would see a
        // balance near zero.
        var currentTotal = totalStr.toDouble()
        val rateOfInterest = rate.toDouble() * 0.01
        val month = currentLoan?.years!!.toInt() * 12
        val monthRateOfInterest = rateOfInterest / 12
        //首月利息
        val firstMonthInterest = currentTotal * monthRateOfInterest
        //每月还款
        val monthPayment = currentTotal * monthRateOfInterest * Math.pow((1 + monthRateOfInterest), month.toDouble()) / (Math.pow((1 + monthRateOfInterest), month.toDouble()) - 1)
        //累计还款
        val sumPayment = monthPayment * month
        //累计利息
        val accumulatedInterest = sumPayment - currentTotal
        findViewById<TextView>(R.id.deoiacs_xkvrdn_lzztrs).text = "每月月供"
        findViewById<TextView>(R.id.cjexmri_pjhv_raktu).text = String.format("%.2f", 10000 * monthPayment)
        findViewById<TextView>(R.id.ytjxpkt_sicxxxo).text = "$totalStr" + "万元"
        findViewById<TextView>(R.id.fnfk_ckdwv).text = "$rate" + "%"
        findViewById<TextView>(R.id.wftv_gauqng_qmcxq).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.ozdmph_fisw_hasywj).text = "累计利息(元)：" + String.format("%.2f", 10000 * accumulatedInterest)
        findViewById<TextView>(R.id.boasx_hhjjqy).text = "累计还款金额(元)：" + String.format("%.2f", 10000 * sumPayment)
        for (x in 0 until month) {
            //每月本金
            val monthPrincipal = firstMonthInterest * Math.pow((1 + monthRateOfInterest), x.toDouble()) / (Math.pow((1 + monthRateOfInterest), month.toDouble()) - 1)
            //每月利息
            val monthInterest = (Math.pow((1 + monthRateOfInterest), month.toDouble()) - Math.pow((1 + monthRateOfInterest), x.toDouble())) * firstMonthInterest / (Math.pow((1 + monthRateOfInterest), month.toDouble()) - 1)
            // Reduced after the principal is computed, so the row stores the balance left once
            // this month is paid.
            currentTotal -= monthPrincipal
            rows.add(RepaymentRow(monthPayment, monthPrincipal, monthInterest,currentTotal))
        }
        mortgageMonthAdapter?.setNewInstance(rows)
    }

    /**
     * Equal-principal schedule for both loans together. Each part repays amount/month of principal
     * every month plus interest on its own remaining balance at its own rate, and each row holds
     * the sums. This method never divides by a rate, so a zero rate gives interest-free rows
     * instead of NaN.
     */
    private fun showEqualPrincipalCombinedResult(busAmountstr: String, busRateStr: String, fundAmountstr: String, fundRateStr: String) {
        findViewById<RelativeLayout>(R.id.tmqm_jdtaetr_ylfnli).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.pkgo_xnenr).visibility = View.VISIBLE
        val rows = ArrayList<RepaymentRow>()
        //商贷金额
        val busAmount = busAmountstr.toDouble()
        //公积金金额
        val fundAmount = fundAmountstr.toDouble()
        //商贷年利率
        val busRate = busRateStr.toDouble() * 0.01
        //公积金年利率
        val fundRate = fundRateStr.toDouble() * 0.01
        //月数
        val month = currentLoan?.years!!.toInt() * 12
        //商贷月利率
        val busRateOfInterestMonth = busRate / 12
        //公积金月利率
        val fundRateOfInterestMonth = fundRate / 12
        //每月商贷本金
        val monthBusPayment = busAmount / month
        //每月公积金本金
        val monthFundPayment = fundAmount / month
        //每月本金
        val monthPrincipal = monthBusPayment + monthFundPayment
        //每月总还款
        val monthPayments = DoubleArray(month)
        //剩余本金
        var currentTotal = busAmount + fundAmount
        //累计还款
        var sumPayment = 0.0
        for (x in 0 until month) {
            // The names ending in 2 hold this month's interest on each part, charged on the
            // balance before month x's repayment. Example: business 60 at 6% and fund 40 at 3%
            // over 10 years give month-0 interest 0.3 and 0.1, and a payment of 0.5 + 0.3 + 0.3333
            // + 0.1 ≈ 1.2333.
            val monthBusPayment2 = (busAmount - monthBusPayment * x) * busRateOfInterestMonth
            val monthFundPayment2 = (fundAmount - monthFundPayment * x) * fundRateOfInterestMonth
            val interest = monthBusPayment2 + monthFundPayment2
            monthPayments[x] = monthBusPayment + monthBusPayment2 + monthFundPayment + monthFundPayment2
            currentTotal = currentTotal - monthPrincipal
            sumPayment += monthPayments[x]
            rows.add(RepaymentRow(monthPayments[x], monthPrincipal, interest,currentTotal))
        }
        // 累计利息
        val accumulatedInterest = sumPayment - (busAmount + fundAmount)
        findViewById<TextView>(R.id.ghyc_tsgpnjo).text = "首月月供"
        findViewById<TextView>(R.id.wxxkjq_awnecf).text = String.format("%.2f", 10000 * monthPayments[0])
        findViewById<TextView>(R.id.qfxodu_gdcwpgt).text = "$fundAmountstr" + "万元"
        findViewById<TextView>(R.id.viidfbh_fcxtky_fplrwp).text = "$fundRateStr" + "%"
        findViewById<TextView>(R.id.jurqpid_fwbg_ahepcop).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.pzuh_oxsuja_eucwu).text = "$busAmountstr" + "万元"
        findViewById<TextView>(R.id.gzumnet_scntngl_sedxqzl).text = "$busRateStr" + "%"
        findViewById<TextView>(R.id.ulovoq_jsmsuch_cmjix).text = currentLoan?.years + "年"
        findViewById<TextView>(R.id.homra_wodx).text = "累计利息(元)：" + String.format("%.2f", 10000 * accumulatedInterest)
        findViewById<TextView>(R.id.odkchwt_pqzsq_mokvze).text = "累计还款金额(元)：" + String.format("%.2f", 10000 * sumPayment)
        mortgageMonthAdapter?.setNewInstance(rows)
    }

    /**
     * A business amount without a provident amount, or the reverse, gives a single-loan result for
     * that amount and its rate. Every other case goes to the combined method, including both
     * amounts missing, and its !! calls throw unless all four values are set. A repaymentMethod
     * that matches neither string leaves the views as the layout defines them.
     */
    override fun initData() {
        // Stores true under isFirst3 every time this page initializes, before any of the checks
        // below.
        PrefsHelper.put("isFirst3",true)
        // The static field is checked first, so a loan left there by an earlier start call wins
        // over the Intent. start always sets both, so they agree when the screen is opened that
        // way.
        if (currentLoan == null) currentLoan = intent.getSerializableExtra("loan") as LoanInfo?
        if (currentLoan?.repaymentMethod == "等额本息") {
            if (currentLoan?.businessAmount != null && currentLoan?.providentAmount == null) {
                showEqualInstallmentResult(currentLoan?.businessAmount!!, currentLoan?.businessRate!!)
                return
            }
            if (currentLoan?.businessAmount == null && currentLoan?.providentAmount != null) {
                showEqualInstallmentResult(currentLoan?.providentAmount!!, currentLoan?.providentRate!!)
                return
            }
            showEqualInstallmentCombinedResult(currentLoan?.businessAmount!!, currentLoan?.businessRate!!, currentLoan?.providentAmount!!, currentLoan?.providentRate!!)
        } else if (currentLoan?.repaymentMethod == "等额本金") {
            if (currentLoan?.businessAmount != null && currentLoan?.providentAmount == null) {
                showEqualPrincipalResult(currentLoan?.businessAmount!!, currentLoan?.businessRate!!)
                return
            }
            if (currentLoan?.businessAmount == null && currentLoan?.providentAmount != null) {
                showEqualPrincipalResult(currentLoan?.providentAmount!!, currentLoan?.providentRate!!)
                return
            }
            showEqualPrincipalCombinedResult(currentLoan?.businessAmount!!, currentLoan?.businessRate!!, currentLoan?.providentAmount!!, currentLoan?.providentRate!!)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setText("计算结果")
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its rows by itself.
        val linearLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        findViewById<RecyclerView>(R.id.ouum_rfumhi_kbha).setLayoutManager(linearLayoutManager)
        // Must be assigned before any result method runs, since those methods reach the list only
        // through this field.
        mortgageMonthAdapter = RepaymentAdapter()

        findViewById<RecyclerView>(R.id.ouum_rfumhi_kbha).setAdapter(mortgageMonthAdapter)
    }

    companion object {

        /**
         * The loan is handed over through this static field and the Intent. The field survives
         * only while the process lives, so after recreation initData takes the loan from the
         * Intent.
         */
        private var currentLoan: LoanInfo? = null

        /**
         * Sets the static field before starting the activity, so initData finds the loan without
         * reading the Intent. The same object is also put in the Intent under "loan", which
         * initData reads with getSerializableExtra when the field is null.
         */
        fun start(activity: Activity, mortgage: LoanInfo) {
            currentLoan = mortgage
            val intent = Intent(activity, MortgageCalcActivity::class.java).putExtra("loan", mortgage)
            activity.startActivity(intent)
        }
    }
}
