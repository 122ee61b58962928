/*
 * Two-page tax calculator screen built on a ViewPager whose pages are inflated by hand: page one
 * takes a monthly pre-tax salary, a city, per-item social insurance and housing fund rates and
 * chosen deductions, and page two takes a year-end bonus and that month's salary. initView wires
 * the tab buttons, page listener and input handlers, and each page switch restyles the tab buttons
 * through updateDefault and loads a native ad into that page's container. City and deduction picks
 * come back through onActivityResult and fill the page-one fields, the sum, the label and
 * itemList, which the deduction picker receives again on the next pick. Validated input is handed,
 * after an interstitial ad, to TaxResultActivity as a TaxBean or to PersonalTaxActivity as two
 * string extras.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorretec.kernel.KernelTool
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

import app.util.PrefsHelper
import app.util.ClickBinder
import app.util.StatusBarHelper
import app.util.ThemeAttrs
import common.calculator.lib.core.tax.model.TaxBean
import app.common.showInterstitialAd
import app.common.loadNativeAd
import app.common.runIfLoggedIn

class TaxCalcActivity : BaseActivity() {

    //Tab1
    private var tv_select_location: TextView? = null
    /**
     * Label showing the deduction count and total; its click opens the deduction picker, and
     * onActivityResult rewrites its text.
     */
    private var tv_select_item: TextView? = null
    /**
     * The twelve rate fields below come in personal/unit pairs, are overwritten by each city pick
     * and are read when the page-one button builds the TaxBean.
     */
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null
    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null
    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null
    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null
    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null
    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null

    /**
     * Deduction total from the last picker result, read as sum ?: 0 when the TaxBean is built;
     * stays 0 until a pick returns.
     */
    private var sum: Int? =0

    /**
     * The two request codes let onActivityResult tell which picker answered.
     */
    private val REQUEST_CODE_TAX_SELECT_CITY=10000
    private val REQUEST_CODE_TAX_SELECT_ITEM=10001


    /**
     * Current deduction selection, sent to the picker under the key itemList and replaced by the
     * list it returns.
     */
    private var itemList: MutableList<DeductionItem>? = mutableListOf()

    override fun setLayoutId(): Int {
        return R.layout.sxckpd_rlzgb_jizo
    }

    /**
     * Puts both tab buttons in the unselected look (plain colour, no background); every caller
     * then restyles the chosen button, so this must run first or both would look selected.
     */
    private fun updateDefault() {
        val textColor = resources.getColor(R.color.affp_ktmxeyp_rbyn)
        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setTextColor(textColor)
        findViewById<Button>(R.id.chfptzb_qrdpenk).setTextColor(textColor)
        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setBackgroundResource(0)
        findViewById<Button>(R.id.chfptzb_qrdpenk).setBackgroundResource(0)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Stores the flag "calculate" as true each time the screen is built.
        PrefsHelper.put("calculate",true)
        val rootLayout = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.fitStatusBar(this, rootLayout)
        StatusBarHelper.setLightMode(this,true)

        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "个税计算"
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }
        // Page one starts highlighted, matching the setCurrentItem(0) in initData.
        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setBackgroundResource(ThemeAttrs.getSelectTapIcon(this));
        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setOnClickListener {
            // The switch, restyle and ad load happen only if runIfLoggedIn runs the block.
            runIfLoggedIn {
                findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).setCurrentItem(0)
                updateDefault()
                findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@TaxCalcActivity));
                findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                // tab01 is assigned further down in this method; this lambda only runs on a later
                // click, by which time the lateinit field is set.
                val adContainer = tab01.findViewById<ViewGroup>(R.id.cbfzjo_eclnlxv_yrgok)
                loadNativeAd(adContainer)
            }
        }
        findViewById<Button>(R.id.chfptzb_qrdpenk).setOnClickListener {
            runIfLoggedIn {
                findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).setCurrentItem(1)
                updateDefault()
                findViewById<Button>(R.id.chfptzb_qrdpenk).setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@TaxCalcActivity));
                findViewById<Button>(R.id.chfptzb_qrdpenk).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                val adContainer = tab02.findViewById<ViewGroup>(R.id.jwgd_tvtd_ftfssy)
                loadNativeAd(adContainer)
            }
        }

        val mInflater= LayoutInflater.from(this)

        // Both pages are inflated with no parent, and the adapter attaches them to the pager
        // later.
        tab01= mInflater.inflate(R.layout.cwapa_xqbrj_aanx, null)
        tab02 = mInflater.inflate(R.layout.uwhkj_qulttr, null)
        val contentLayout = tab01.findViewById<LinearLayout>(R.id.cfigl_vpzg)
        val toggleLayout = tab01.findViewById<RelativeLayout>(R.id.rpqd_uydulwt)
        val arrowIcon = tab01.findViewById<ImageView>(R.id.lpsf_tdnp_ixwmvq)
        val detailLayout = tab01.findViewById<LinearLayout>(R.id.slriyd_znatp)
        tv_select_location = tab01.findViewById<TextView>(R.id.dkof_ykhet_ssgirn)
        tv_select_item = tab01.findViewById<TextView>(R.id.itcctr_mbzu_fohu)
        et_personal_pension = tab01.findViewById<EditText>(R.id.rernn_nfkuqi_ezvtw)
        et_unit_pension = tab01.findViewById<EditText>(R.id.mjdd_jalpvdi_mxku)
        et_personal_treatment = tab01.findViewById<EditText>(R.id.ferm_lsnumdn_qnbango)
        et_unit_treatment = tab01.findViewById<EditText>(R.id.hmosfwa_gical)
        et_personal_unemployment = tab01.findViewById<EditText>(R.id.ezscon_hvvw_xohc)
        et_unit_unemployment = tab01.findViewById<EditText>(R.id.nritur_jvidn)
        et_personal_injury = tab01.findViewById<EditText>(R.id.fbargph_cfiy_tyrjb)
        et_unit_injury = tab01.findViewById<EditText>(R.id.sgmav_usvjml)
        et_personal_fertility = tab01.findViewById<EditText>(R.id.bubivq_hnyr_pqznkuw)
        et_unit_fertility = tab01.findViewById<EditText>(R.id.aywsuik_wfoeg_szvxji)
        et_personal_provident_fund = tab01.findViewById<EditText>(R.id.pjhpzve_zdyypkd)
        et_unit_provident_fund = tab01.findViewById<EditText>(R.id.ljbyeyk_pgfny_vrdzy)

        //切换五险一金的展开与收起视图
        toggleLayout.setOnClickListener {
            // isShowItem starts false, so the first tap shows detailLayout with the second arrow
            // icon, and the next tap hides it again.
            if (isShowItem){
                arrowIcon.setImageResource(R.mipmap.nypvu_mcwx)
                detailLayout.setVisibility(View.GONE)
            }else{
                arrowIcon.setImageResource(R.mipmap.jjgeqsm_jnjvoq_knhxsbl)
                detailLayout.setVisibility(View.VISIBLE)
            }
            isShowItem=!isShowItem
        }
        //选择城市
        ClickBinder.instance.bind(tv_select_location!!,
            object : ClickBinder.ClickAction {
                override fun run() {
                    // The chosen city comes back in onActivityResult under
                    // REQUEST_CODE_TAX_SELECT_CITY.
                    this@TaxCalcActivity.runIfLoggedIn {
                        val intent = Intent(this@TaxCalcActivity, LocationPickerActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
                    }
                }
            })
        //选择扣除项
        ClickBinder.instance.bind(tv_select_item!!, object : ClickBinder.ClickAction {
            override fun run() {
                this@TaxCalcActivity.runIfLoggedIn {
                    val intent = Intent(this@TaxCalcActivity, DeductionSelectActivity::class.java)
                    // The stored list is sent as an ArrayList extra; onActivityResult swaps in
                    // whatever list the picker returns.
                    intent.putParcelableArrayListExtra("itemList", itemList as ArrayList<DeductionItem>)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
                }
            }
        })

        val btnNext = tab01.findViewById<Button>(R.id.escgcob_ozdf_duqwqpd)
        ClickBinder.instance.bind(btnNext, object : ClickBinder.ClickAction {
            override fun run() {
                // Checks run in order: empty text shows the first toast, then the parsed value
                // must be above zero, so "0" shows the second toast and "8000" goes on.
                val inputText=tab01.findViewById<EditText>(R.id.vtbjfp_migy_zjydeg).getText().toString()
                if (inputText.length == 0) {
                    Toast.makeText(this@TaxCalcActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab01.findViewById<EditText>(R.id.vtbjfp_migy_zjydeg).getText().toString().toDouble() <= 0) {
                    Toast.makeText(this@TaxCalcActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Every value is passed as raw field text except sum; after location and salary,
                // the rates follow in pairs for pension, treatment, unemployment, injury,
                // fertility and provident fund, personal before unit.
                var taxBean = TaxBean(
                    tv_select_location?.getText().toString(), tab01.findViewById<EditText>(R.id.vtbjfp_migy_zjydeg).getText().toString(),
                    sum ?: 0, et_personal_pension?.getText().toString(),
                    tab01.findViewById<EditText>(R.id.mjdd_jalpvdi_mxku).getText().toString(),
                    tab01.findViewById<EditText>(R.id.ferm_lsnumdn_qnbango).getText().toString(),
                    tab01.findViewById<EditText>(R.id.hmosfwa_gical).getText().toString(),
                    tab01.findViewById<EditText>(R.id.ezscon_hvvw_xohc).getText().toString(),
                    tab01.findViewById<EditText>(R.id.nritur_jvidn).getText().toString(),
                    tab01.findViewById<EditText>(R.id.fbargph_cfiy_tyrjb).getText().toString(),
                    tab01.findViewById<EditText>(R.id.sgmav_usvjml).getText().toString(),
                    tab01.findViewById<EditText>(R.id.bubivq_hnyr_pqznkuw).getText().toString(),
                    tab01.findViewById<EditText>(R.id.aywsuik_wfoeg_szvxji).getText().toString(),
                    tab01.findViewById<EditText>(R.id.pjhpzve_zdyypkd).getText().toString(),
                    tab01.findViewById<EditText>(R.id.ljbyeyk_pgfny_vrdzy).getText().toString()
                )

                // The result screen is started only from the callback handed to
                // showInterstitialAd.
                this@TaxCalcActivity.showInterstitialAd {
                    TaxResultActivity.launch(this@TaxCalcActivity, taxBean)
                }
            }
        })

        //tab2
        val btnCalculate = tab02.findViewById<Button>(R.id.ntfw_ejskkn_lbnt)

        ClickBinder.instance.bind(btnCalculate, object : ClickBinder.ClickAction {
            override fun run() {
                // The bonus is checked before the month salary, and the first check that fails
                // shows its toast and stops the handler.
                val etBonus = tab02.findViewById<EditText>(R.id.zslh_nlgvm)
                var inputText=etBonus.getText().toString()
                if (inputText.length == 0) {
                    Toast.makeText(this@TaxCalcActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (etBonus.getText().toString().toDouble() <= 0) {
                    Toast.makeText(this@TaxCalcActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                val etMonthSalary = tab02.findViewById<EditText>(R.id.drqvr_llikd_psgrim)
                inputText=etMonthSalary.getText().toString()
                if (inputText.length == 0) {
                    Toast.makeText(this@TaxCalcActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (etMonthSalary.getText().toString().toDouble() <= 0) {
                    Toast.makeText(this@TaxCalcActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                this@TaxCalcActivity.showInterstitialAd {
                    val intent = Intent(this@TaxCalcActivity, PersonalTaxActivity::class.java)
                    // Both fields are read again inside the callback, so their text is taken when
                    // the ad callback runs; the preTaxIncome extra carries the bonus field's text.
                    val preTaxIncome = tab02.findViewById<EditText>(R.id.zslh_nlgvm).getText().toString()
                    intent.putExtra("preTaxIncome", preTaxIncome)
                    val monthSalary = tab02.findViewById<EditText>(R.id.drqvr_llikd_psgrim).getText().toString()
                    intent.putExtra("monthSalary", monthSalary)
                    startActivity(intent)
                }
            }
        })

        // Index 0 is tab01 and index 1 is tab02, the order the tab buttons and onPageSelected rely
        // on.
        mViews.add(tab01)
        mViews.add(tab02)

        // The adapter never builds views: instantiateItem adds the stored view and returns that
        // same view as the key, and destroyItem removes it, so typed text survives when a page
        // leaves and comes back.
        mAdapter = object : PagerAdapter() {
            //从ViewPager中删除集合中对应索引的view对象
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(mViews[position])
            }

            override fun getCount(): Int {
                return mViews.size
            }

            //从ViewPager中新建集合中对应索引的view对象
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }

            //判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 same one
            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                // The key returned by instantiateItem is the view itself, so a page matches only
                // its own view.
                return arg0 == arg1
            }
        }
        findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).adapter = mAdapter
        findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Fires on swipes and on setCurrentItem calls alike, so a button tap can restyle and
            // load an ad twice, once in its handler and once here.
            override fun onPageSelected(arg0: Int) {
                // The pager's current item is read rather than arg0; both give the newly selected
                // page.
                val currentItem = findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).getCurrentItem()
                updateDefault()

                // Only indices 0 and 1 exist, matching the two views in mViews.
                when (currentItem) {
                    0 -> {
                        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@TaxCalcActivity));
                        findViewById<Button>(R.id.sjkf_gfnmy_wsilhv).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                        val adContainer = tab01.findViewById<ViewGroup>(R.id.cbfzjo_eclnlxv_yrgok)
                        this@TaxCalcActivity.loadNativeAd(adContainer)
                    }
                    1 -> {
                        findViewById<Button>(R.id.chfptzb_qrdpenk).setBackgroundResource(ThemeAttrs.getSelectTapIcon(this@TaxCalcActivity));
                        findViewById<Button>(R.id.chfptzb_qrdpenk).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                        val adContainer = tab02.findViewById<ViewGroup>(R.id.jwgd_tvtd_ftfssy)
                        this@TaxCalcActivity.loadNativeAd(adContainer)

                    }
                }
            }

        })
    }
    /**
     * Both pages are lateinit, set in initView, and must be assigned before any handler or
     * onResume reads them.
     */
    private lateinit var tab01 :View
    private lateinit var tab02 :View

    /**
     * Kept only to set on the pager; all page data comes from mViews.
     */
    private var mAdapter:PagerAdapter? = null

    /**
     * Holds the two page views for the whole life of the screen; the adapter's count is its size.
     */
    private val mViews = mutableListOf<View>()


    /**
     * Whether the insurance detail block is expanded; flipped after each toggle tap.
     */
    private var isShowItem=false

    /**
     * Setting isFirst4 to true lets the next onResume that passes the kernel check load both page
     * ads once.
     */
    override fun initData() {
        PrefsHelper.put("isFirst",true)
        PrefsHelper.put("isFirst4",true)
        findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).setCurrentItem(0)
    }

    /**
     * A result that is not RESULT_OK, or that comes with another request code, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode ==RESULT_OK) {
            // The city arrives as a Serializable extra cast to CityBean.
            val cityBean = data?.getSerializableExtra("WANDJFMPF") as CityBean
            // For ids below 8 the first two characters of the title are dropped, so a
            // five-character title keeps characters 2 to 4; other titles are shown whole.
            if(cityBean.id<8)
            tv_select_location?.text = cityBean.title.substring(2,cityBean.title.length)
            else
                tv_select_location?.text = cityBean.title
            // The city's rates overwrite all twelve fields, including any values typed by hand
            // before.
            et_personal_pension?.setText(cityBean.personalPension)
            et_unit_pension?.setText(cityBean.unitPension)
            et_personal_treatment?.setText(cityBean.personalTreatment)
            et_unit_treatment?.setText(cityBean.unitTreatment )
            et_personal_unemployment?.setText(cityBean.personalUnemployment)
            et_unit_unemployment?.setText(cityBean.unitUnemployment )
            et_personal_injury?.setText(cityBean.personalInjury)
            et_unit_injury?.setText(cityBean.unitInjury )
            et_personal_fertility?.setText(cityBean.personalFertility )
            et_unit_fertility?.setText(cityBean.unitFertility )
            et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
            et_unit_provident_fund?.setText(cityBean.unitProvidentFund)
        }else  if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode ==RESULT_OK) {

            // Count and sum default to 0; with count 3 and sum 2000 the label reads "3项(2000元)".
            val count = data?.getIntExtra("count",0)
            sum = data?.getIntExtra("sum",0)
            itemList = data?.getParcelableArrayListExtra("itemList")
            tv_select_item?.text = count.toString() + "项(" +  sum.toString() + "元)"

        }
    }


    /**
     * Returns early unless KernelTool.isKernelAppShow() is true and isFirst4 is set; clearing
     * isFirst4 means only the first resume after initData loads ads into both pages here, and
     * later loads come from tab taps and page changes.
     */
    override fun onResume() {
        super.onResume()
        if(!KernelTool.isKernelAppShow() || !PrefsHelper.get<Boolean>("isFirst4")){
            return
        }
        PrefsHelper.put("isFirst4",false)
        val tab01AdContainer = tab01.findViewById<ViewGroup>(R.id.cbfzjo_eclnlxv_yrgok)
        loadNativeAd(tab01AdContainer)
        val tab02AdContainer = tab02.findViewById<ViewGroup>(R.id.jwgd_tvtd_ftfssy)
        loadNativeAd(tab02AdContainer)
    }

}
