/*
 * Hosts a three-page loan form in a ViewPager: the first page takes one amount and rate, the
 * second another amount and rate, and the third both pairs together, each with a term in years and
 * a repayment mode picked by radio buttons. The three pages are inflated once in initView, kept in
 * mViews and handed to a PagerAdapter that attaches and detaches those same views, so typed input
 * survives page swaps. Tab buttons move the pager, and each page change restyles the tab strip
 * through updateDefault and reloads that page's ad container. A calculate click checks its page's
 * fields in a fixed order and stops at the first failure with a toast. If every check passes, it
 * packs the strings into a LoanInfo that toActivityResult passes on behind showInterstitialAd.
 */
package com.bridenia.calc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorretec.kernel.KernelTool
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

import kotlinx.android.synthetic.main.gshvee_nplkdv.*

import app.common.runIfLoggedIn
import app.common.showInterstitialAd
import app.common.loadNativeAd
import app.util.ClickBinder
import app.util.NumberChecker
import app.util.PrefsHelper
import app.util.StatusBarHelper
import app.util.ThemeAttrs

class LoanCalculatorActivity : BaseActivity() {

    /**
     * Page roots inflated once in initView and reused by the adapter, the calculate handlers and
     * onResume; reading them before initView has run throws because they are lateinit.
     */
    lateinit var tab01: View
    lateinit var tab02: View
    lateinit var tab03: View
    private var mAdapter: PagerAdapter? = null
    /**
     * List order is the pager order: index 0, 1 and 2 are tab01, tab02 and tab03, matching the
     * three tab buttons.
     */
    private val mViews: MutableList<View> = ArrayList()

    // Repayment mode chosen on each tab
    var way1: String = "等额本息"
    /**
     * Each field starts as 等额本息 and is overwritten only by its own page's radio handler, and then
     * only when runIfLoggedIn runs the block.
     */
    var way2: String = "等额本息"
    var way3: String = "等额本息"

    override fun setLayoutId(): Int = R.layout.gshvee_nplkdv

    override fun initView(savedInstanceState: Bundle?) {
        // Writes a flag under calculate; nothing in this class reads it back.
        PrefsHelper.put("calculate", true)
        StatusBarHelper.applyTo(this, ajhai_mkvlorb)
        StatusBarHelper.setLightStatus(this, true)
        jfwagvi_cjwcu_qmcz.text = "房贷计算"

        fqee_jovuq_nlowo.setOnClickListener { onBackClicked(it) }

        // The first tab is highlighted here directly because the page listener only restyles tabs
        // when a page is selected, and the pager opens on page 0.
        oecvbmo_imfqs_ulxuku.setBackgroundResource(ThemeAttrs.getSelectTapIcon(this))
        oecvbmo_imfqs_ulxuku.setTextColor(resources.getColor(R.color.jseailf_foxli))

        // Tab buttons only move the pager; the highlight change follows from onPageSelected.
        oecvbmo_imfqs_ulxuku.setOnClickListener { onTab1ButtonClicked(it) }
        dduenj_tbjzwn.setOnClickListener { onTab2ButtonClicked(it) }
        yxnn_ihfwuam.setOnClickListener { onTab3ButtonClicked(it) }

        val mInflater = LayoutInflater.from(this)
        // Inflated with a null parent so the adapter's instantiateItem can attach each view to the
        // pager later.
        tab01 = mInflater.inflate(R.layout.rrjhp_ymbix_mfkz, null)
        tab02 = mInflater.inflate(R.layout.rjip_ielj, null)
        tab03 = mInflater.inflate(R.layout.vxtizle_howv_vnloqr, null)

        // All three layouts use the same radio group id; calling findViewById on each page root
        // keeps them apart, and each group writes only its own way field.
        tab01.findViewById<RadioGroup>(R.id.scwpnvf_havqhmn_chqsds)
            .setOnCheckedChangeListener { group, i -> onTab1RepaymentChanged(group, i) }
        tab02.findViewById<RadioGroup>(R.id.scwpnvf_havqhmn_chqsds)
            .setOnCheckedChangeListener { group, i -> onTab2RepaymentChanged(group, i) }
        tab03.findViewById<RadioGroup>(R.id.scwpnvf_havqhmn_chqsds)
            .setOnCheckedChangeListener { group, i -> onTab3RepaymentChanged(group, i) }


        // Page one runs its checks in this order: empty amount, empty rate, empty or "0" years,
        // number format, amount bounds, then the years bound. The first failure shows a toast and
        // returns without sending anything.
        ClickBinder.bind(tab01.findViewById<Button>(R.id.escgcob_ozdf_duqwqpd), object : ClickBinder.ClickAction {
            override fun run() {
                val amountInput = tab01.findViewById<EditText>(R.id.jyxp_mcozb_xeyyi)
                if (amountInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val rateInput = tab01.findViewById<EditText>(R.id.fisy_xazpgir)
                if (rateInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val yearInput = tab01.findViewById<EditText>(R.id.dizv_snce_xkcwn)
                if (yearInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only the exact text "0" is caught here; it gets the same message as an empty
                // term.
                if ("0" == yearInput.text.toString()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                val amount = amountInput.text.toString()
                val rate = rateInput.text.toString()
                val years = yearInput.text.toString()
                // Amount and rate may be decimals while the term must be a whole number; the rate
                // is only format-checked and has no range.
                if (!NumberChecker.isNumeric(amount) || !NumberChecker.isNumeric(rate) || !NumberChecker.isInteger(years)) {
                    Toast.makeText(this@LoanCalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Amounts are in units of ten thousand, as the messages show: 9999 and 1 are
                // accepted, while 9999.5 and 0.5 are rejected by this check and the next one.
                if (amount.toDouble() > 9999.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (amount.toDouble() < 1.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The years value was checked as a whole number above, so toInt cannot throw here.
                if (years.toInt() > 30) {
                    Toast.makeText(this@LoanCalculatorActivity, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Page one fills the first amount and rate slots of LoanInfo and leaves the next
                // two null.
                toActivityResult(LoanInfo(way1, amount, rate, null, null, years))
            }
        })
        // Page two repeats page one's checks, with an upper amount bound of 100 instead of 9999.
        ClickBinder.bind(tab02.findViewById<Button>(R.id.ntfw_ejskkn_lbnt), object : ClickBinder.ClickAction {
            override fun run() {
                val amountInput = tab02.findViewById<EditText>(R.id.dcjccy_psct_uzmntbb)
                if (amountInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val rateInput = tab02.findViewById<EditText>(R.id.bylscxz_pgqqdpv_bjoiq)
                if (rateInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val yearInput = tab02.findViewById<EditText>(R.id.iowt_nnnxo)
                if (yearInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if ("0" == yearInput.text.toString()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                val amount = amountInput.text.toString()
                val rate = rateInput.text.toString()
                val years = yearInput.text.toString()
                if (!NumberChecker.isNumeric(amount) || !NumberChecker.isNumeric(rate) || !NumberChecker.isInteger(years)) {
                    Toast.makeText(this@LoanCalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (amount.toDouble() > 100.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (amount.toDouble() < 1.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (years.toInt() > 30) {
                    Toast.makeText(this@LoanCalculatorActivity, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Page two puts its values in the third and fourth slots and leaves the first two
                // null.
                toActivityResult(LoanInfo(way2, null, null, amount, rate, years))
            }
        })
        // Page three checks every field for emptiness first, in the order business amount,
        // business rate, fund amount, fund rate, years, so a missing field is reported before any
        // bad format.
        ClickBinder.bind(tab03.findViewById<Button>(R.id.ocoa_cbikqnh_bsfaia), object : ClickBinder.ClickAction {
            override fun run() {
                val businessAmountInput = tab03.findViewById<EditText>(R.id.jlsxqsv_tcct)
                if (businessAmountInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val businessRateInput = tab03.findViewById<EditText>(R.id.sbikyww_frkoie_ylyvg)
                if (businessRateInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val fundAmountInput = tab03.findViewById<EditText>(R.id.mbxj_xlry_lvzwwl)
                if (fundAmountInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val fundRateInput = tab03.findViewById<EditText>(R.id.uskk_vuvyyd_nyfeyun)
                if (fundRateInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val yearInput = tab03.findViewById<EditText>(R.id.agub_jfdcp)
                if (yearInput.text.toString().isEmpty()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if ("0" == yearInput.text.toString()) {
                    Toast.makeText(this@LoanCalculatorActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                val businessAmount = businessAmountInput.text.toString()
                val businessRate = businessRateInput.text.toString()
                val fundAmount = fundAmountInput.text.toString()
                val fundRate = fundRateInput.text.toString()
                val years = yearInput.text.toString()
                // All five strings pass the numeric check (the years a whole-number one) before any
                // bound check, so a bad value in either part stops the flow before any conversion.
                if (!NumberChecker.isNumeric(businessAmount) || !NumberChecker.isNumeric(businessRate)
                    || !NumberChecker.isNumeric(fundAmount) || !NumberChecker.isNumeric(fundRate)
                    || !NumberChecker.isInteger(years)
                ) {
                    Toast.makeText(this@LoanCalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The two amounts get the same bounds as pages one and two, checked separately: 1
                // to 9999 for the first and 1 to 100 for the second. For example, 5000 and 150
                // passes the first pair of checks and fails on the second amount with the 100
                // limit message.
                if (businessAmount.toDouble() > 9999.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (businessAmount.toDouble() < 1.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (fundAmount.toDouble() > 100.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (fundAmount.toDouble() < 1.0) {
                    Toast.makeText(this@LoanCalculatorActivity, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Same 30-year limit as the other pages, with slightly different message text.
                if (years.toInt() > 30) {
                    Toast.makeText(this@LoanCalculatorActivity, "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only page three fills all five value slots.
                toActivityResult(LoanInfo(way3, businessAmount, businessRate, fundAmount, fundRate, years))
            }
        })

        // The order of these adds fixes the page indexes, which onPageSelected and the tab click
        // handlers hard-code as 0, 1 and 2.
        mViews.add(tab01)
        mViews.add(tab02)
        mViews.add(tab03)

        mAdapter = object : PagerAdapter() {
            // Removes the stored view rather than the passed object; both are the same instance
            // because instantiateItem returns the view itself.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }

            override fun getCount(): Int = mViews.size

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Adds the preinflated view instead of inflating a new one, so text typed on a
                // page stays when the pager detaches and reattaches it.
                val view = mViews[position]
                container.addView(view)
                return view
            }

            // Identity check, which works because instantiateItem returns the page view itself as
            // its key.
            override fun isViewFromObject(arg0: View, arg1: Any): Boolean = arg0 == arg1
        }

        noqkfv_rqfyiie_dafqcwc.adapter = mAdapter
        // This is the single-listener setter, so a later call to it would replace this listener.
        noqkfv_rqfyiie_dafqcwc.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {}

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

            override fun onPageSelected(arg0: Int) {
                // Reads currentItem, which at this point equals the selected index passed in as
                // arg0.
                val current = noqkfv_rqfyiie_dafqcwc.currentItem
                // Clears all three tabs first so that only the selected one ends up highlighted.
                updateDefault()
                if (current == 0) {
                    oecvbmo_imfqs_ulxuku.setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@LoanCalculatorActivity))
                    oecvbmo_imfqs_ulxuku.setTextColor(resources.getColor(R.color.jseailf_foxli))
                    // Each page reloads its ad container every time it is selected, so switching
                    // back and forth loads it again.
                    loadNativeAd(tab01.findViewById<FrameLayout>(R.id.cbfzjo_eclnlxv_yrgok))
                } else if (current == 1) {
                    dduenj_tbjzwn.setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@LoanCalculatorActivity))
                    dduenj_tbjzwn.setTextColor(resources.getColor(R.color.jseailf_foxli))
                    loadNativeAd(tab02.findViewById<FrameLayout>(R.id.jwgd_tvtd_ftfssy))
                } else if (current == 2) {
                    yxnn_ihfwuam.setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@LoanCalculatorActivity))
                    yxnn_ihfwuam.setTextColor(resources.getColor(R.color.jseailf_foxli))
                    loadNativeAd(tab03.findViewById<FrameLayout>(R.id.ybulftc_qnoyq))
                }
            }
        })
    }

    /**
     * Setting isFirst3 to true lets onResume run its one-time reload; isFirst is written but not
     * read in this class.
     */
    override fun initData() {
        PrefsHelper.put("isFirst", true)
        PrefsHelper.put("isFirst3", true)
        noqkfv_rqfyiie_dafqcwc.setCurrentItem(0)
    }

    override fun onResume() {
        super.onResume()
        // Refresh the tab containers once after the kernel app has been shown
        if (KernelTool.isKernelAppShow() && PrefsHelper.get("isFirst3")) {
            PrefsHelper.put("isFirst3", false)
            loadNativeAd(tab01.findViewById<FrameLayout>(R.id.cbfzjo_eclnlxv_yrgok))
            loadNativeAd(tab02.findViewById<FrameLayout>(R.id.jwgd_tvtd_ftfssy))
            loadNativeAd(tab03.findViewById<FrameLayout>(R.id.ybulftc_qnoyq))
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onTab1ButtonClicked(view: View) {
        // The pager only moves if runIfLoggedIn runs the block; otherwise the tab click has no
        // effect here.
        runIfLoggedIn { noqkfv_rqfyiie_dafqcwc.currentItem = 0 }
    }

    private fun onTab2ButtonClicked(view: View) {
        runIfLoggedIn { noqkfv_rqfyiie_dafqcwc.currentItem = 1 }
    }

    private fun onTab3ButtonClicked(view: View) {
        runIfLoggedIn { noqkfv_rqfyiie_dafqcwc.currentItem = 2 }
    }

    private fun onTab1RepaymentChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // The two radio ids are shared by all three layouts, so each page's handler maps the
            // same pair of ids to its own way field.
            R.id.jckogpt_aquipcc -> runIfLoggedIn { way1 = "等额本金" }
            R.id.fulhudj_yshbzya_nvud -> runIfLoggedIn { way1 = "等额本息" }
        }
    }

    private fun onTab2RepaymentChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.jckogpt_aquipcc -> runIfLoggedIn { way2 = "等额本金" }
            R.id.fulhudj_yshbzya_nvud -> runIfLoggedIn { way2 = "等额本息" }
        }
    }

    private fun onTab3RepaymentChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.fulhudj_yshbzya_nvud -> runIfLoggedIn { way3 = "等额本息" }
            R.id.jckogpt_aquipcc -> runIfLoggedIn { way3 = "等额本金" }
        }
    }

    /**
     * Resets all three tab buttons: it deselects them, sets the unselected text color and removes
     * the background by passing resource 0. Callers apply the selected style to one tab after
     * this.
     */
    fun updateDefault() {
        oecvbmo_imfqs_ulxuku.isSelected = false
        dduenj_tbjzwn.isSelected = false
        yxnn_ihfwuam.isSelected = false
        oecvbmo_imfqs_ulxuku.setTextColor(resources.getColor(R.color.affp_ktmxeyp_rbyn))
        dduenj_tbjzwn.setTextColor(resources.getColor(R.color.affp_ktmxeyp_rbyn))
        yxnn_ihfwuam.setTextColor(resources.getColor(R.color.affp_ktmxeyp_rbyn))
        oecvbmo_imfqs_ulxuku.setBackgroundResource(0)
        dduenj_tbjzwn.setBackgroundResource(0)
        yxnn_ihfwuam.setBackgroundResource(0)
    }

    /**
     * The result is delivered inside showInterstitialAd, so nothing is sent if that block does not run.
     */
    private fun toActivityResult(mortgage: LoanInfo) {
        showInterstitialAd {
            // Here this is the activity, because a plain lambda does not rebind it.
            MortgageCalcActivity.start(this, mortgage)
        }
    }
}
