/*
 * Shows the detail screen for one air pollutant: a `when` on the item's type string picks an icon,
 * two description strings and six rising thresholds, then places a float label along a scale made
 * of six progress bars. The item reaches the activity through the companion's `start`, which
 * stores it in a static field before launching. Every later step reads that field. Placing the
 * label needs the rendered bar widths, so `initView` waits for a global layout pass, records the
 * widths, and only then calls `updateViews`, which fills in the texts and passes the thresholds to
 * `updateProgressBars`.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.PrefsHelper
import appcore.lib.util.util.ProgressRatio
import app.util.StatusBarHelper
import app.util.WeatherHelper
import com.tellezo.zxccvv.ggggg.AirCityItem
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

class AirQualityActivity : BaseActivity()  {
    /**
     * Pixel widths of the six segment bars, read once after layout. They stay 0 until then, and
     * any translation computed from them before that would be 0.
     */
    private var barWidth1 = 0
    private var barWidth2 = 0
    private var barWidth3 = 0
    private var barWidth4 = 0
    private var barWidth5 = 0
    private var barWidth6 = 0

    override fun setLayoutId(): Int {
        return R.layout.hrmak_mlvxu_gtfbyyf
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.put("airQuality",true)

        StatusBarHelper.applyStatusBarPadding(this, findViewById<RelativeLayout>(
            R.id.dapi_efxazzu
        ))
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }
        PrefsHelper.put("isFirst", true)
        // The widths are 0 until the bars have been measured and laid out, so reading them waits
        // for the first global layout.
        findViewById<ProgressBar>(R.id.vjpmlzl_jxijc_mmhwmm).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this body run once, so later layout passes
                // neither re-read the widths nor call `updateViews` again.
                findViewById<ProgressBar>(R.id.vjpmlzl_jxijc_mmhwmm).viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                barWidth1 = findViewById<ProgressBar>(R.id.vjpmlzl_jxijc_mmhwmm).width
                barWidth2 = findViewById<ProgressBar>(R.id.cpoalqf_iwexw).width
                barWidth3 = findViewById<ProgressBar>(R.id.kzcbphf_qnfwpji_mkorjsq).width
                barWidth4 = findViewById<ProgressBar>(R.id.rptyp_npxe).width
                barWidth5 = findViewById<ProgressBar>(R.id.xvwbnl_yekasy_ddbsty).width
                barWidth6 = findViewById<ProgressBar>(R.id.ezcvpm_orvhmn_pmybu).width

                // This is the only call, so the float is always positioned with measured widths.
                updateViews()
            }
        })

    }

    /**
     * Nothing is loaded here, because all data comes from the static `airInfo` set by `start`.
     */
    override fun initData() {

    }

    /**
     * Each branch matches a pollutant name written in Chinese (ozone, carbon monoxide, nitrogen
     * dioxide, sulfur dioxide, coarse and fine particles). It sets the title, icon, two
     * description texts, the thresholds and the float text. A null item, or a type matching no
     * branch, leaves the layout's default content and the float unplaced.
     */
    private fun updateViews() {
        when (airInfo?.type) {
            "臭氧" -> {
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setText(airInfo?.type)
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.uvmcjy_sdpwv)
                findViewById<TextView>(R.id.ttfxios_sbyc).setText(resources.getString(R.string.fdrsd_ehhga_fbvyc))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.lceeem_mxwnd
                    )
                );
                // These ozone thresholds become bar maxima of 160, 40, 100, 100, 400 and 400, each
                // being the gap to the previous threshold.
                updateProgressBars(intArrayOf(160, 200, 300, 400, 800, 1200))
                // The float shows the raw value followed by the text `WeatherHelper.o3Level`
                // returns for it.
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text = String.format(
                    airInfo?.value!!.toString() + WeatherHelper.o3Level(
                        airInfo?.value!!, 1
                    )
                )
            }
            "一氧化碳" -> {
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setText(airInfo?.type)
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.hjsrgsk_zfsqs)
                findViewById<TextView>(R.id.ttfxios_sbyc).setText(resources.getString(R.string.uvnj_dwolqzz))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.ggfnb_jbisa_lgdd
                    )
                );
                // For carbon monoxide the bar maxima are 5, 5, 25, 25, 30 and 60. A reading of 20
                // fails the first two bands and lands in the third (10 to 35), offset 10 into a
                // max of 25.
                updateProgressBars(intArrayOf(5, 10, 35, 60, 90, 150))
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text = String.format(
                    airInfo?.value.toString() + WeatherHelper.coLevel(airInfo?.value!!, 1)
                )
            }
            "二氧化氮" -> {
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setText(airInfo?.type)
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.owkvuwq_ghnlkrx_tnpivov)
                findViewById<TextView>(R.id.ttfxios_sbyc).setText(resources.getString(R.string.gvdoj_yqqqtem))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.trciat_hskzwpx_anjpnc
                    )
                );
                updateProgressBars(intArrayOf(100, 200, 700, 1200, 2340, 3840))
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text = String.format(
                    airInfo?.value!!.toString() + WeatherHelper.no2Level(
                        airInfo?.value!!, 1
                    )
                )
            }
            "二氧化硫" -> {
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setText(airInfo?.type)
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.zghvdiw_crnf_nnvm)
                findViewById<TextView>(R.id.ttfxios_sbyc).setText(resources.getString(R.string.qxbullb_cvmgse))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.bfiem_jyqxw_tahek
                    )
                );
                updateProgressBars(intArrayOf(50, 150, 475, 800, 1600, 2100))
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text = String.format(
                    airInfo?.value!!.toString() + WeatherHelper.so2Level(
                        airInfo?.value!!, 1
                    )
                )
            }
            "粗颗粒物" -> {
                // Only the two particle types append `name` to the title; the gas branches show
                // the type alone.
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = airInfo?.type + airInfo?.name
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.erwghij_gezilr)
                findViewById<TextView>(R.id.ttfxios_sbyc).setText(resources.getString(R.string.drqiwfi_xknd))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.sviv_drdxq
                    )
                );
                updateProgressBars(intArrayOf(50, 150, 250, 350, 420, 600))
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text =
                    String.format(airInfo?.value!!.toString() + WeatherHelper.pm10Level(
                        airInfo?.value!!, 1))
            }
            "细颗粒物" -> {
                findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = String.format(
                    airInfo?.type + airInfo?.name
                )
                findViewById<ImageView>(R.id.qzbezsx_ukdgxeg_ghckpy).setImageResource(R.mipmap.jugp_nhnkyeq)
                findViewById<TextView>(R.id.ttfxios_sbyc)
                    .setText(resources.getString(R.string.ojgwj_dlwoq))
                findViewById<TextView>(R.id.blsiukt_piqppzy).setText(
                    resources.getString(
                        R.string.kunejuc_zhyu_ozcjhyu
                    )
                );
                // For fine particles the maxima are 35, 40, 40, 35, 100 and 250, so the later
                // bands cover far wider value ranges per bar.
                updateProgressBars(intArrayOf(35, 75, 115, 150, 250, 500))
                findViewById<TextView>(R.id.zzkcsg_rxkvy).text = String.format(
                    airInfo?.value!!.toString() + WeatherHelper.pm25Level(
                        airInfo?.value!!, 1
                    )
                )
            }
        }
    }

    /**
     * Writes the six thresholds into the tick labels and sizes each bar to its own band: bar k
     * spans `values[k-1]` to `values[k]`, and the first spans 0 to `values[0]`. All six tables
     * passed in rise, so every max is positive.
     */
    private fun updateProgressBars(values: IntArray) {

        findViewById<TextView>(R.id.lgzqsiu_ymojwvt).text = values[0].toString()
        findViewById<TextView>(R.id.lygh_yfjt).text = values[1].toString()
        findViewById<TextView>(R.id.qfih_kldkfi_ironp).text = values[2].toString()
        findViewById<TextView>(R.id.jcxtfeb_rgqykfd).text = values[3].toString()
        findViewById<TextView>(R.id.ljeqxyh_jafyu).text = values[4].toString()
        findViewById<TextView>(R.id.erbtq_sdyyzss_kxhurbq).text = values[5].toString()

        findViewById<ProgressBar>(R.id.vjpmlzl_jxijc_mmhwmm).max = values[0]
        findViewById<ProgressBar>(R.id.cpoalqf_iwexw).max = values[1] - values[0]
        findViewById<ProgressBar>(R.id.kzcbphf_qnfwpji_mkorjsq).max = values[2] - values[1]
        findViewById<ProgressBar>(R.id.rptyp_npxe).max = values[3] - values[2]
        findViewById<ProgressBar>(R.id.xvwbnl_yekasy_ddbsty).max = values[4] - values[3]
        findViewById<ProgressBar>(R.id.ezcvpm_orvhmn_pmybu).max = values[5] - values[4]

        // 设置浮标 值在不同区间不同情况
        val value = airInfo!!.value
        // The checks run in order, so a value equal to a threshold takes the lower band (carbon
        // monoxide at 10 takes the second branch, not the third). Each branch sets that band's
        // background and shifts the float by the widths of all earlier bars plus
        // `ProgressRatio.ratio` of the in-band offset to that bar's max, scaled by the bar's
        // width.
        if (value!! <= values[0]) {
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.modifyc_lozom_gmolgh)
            val progressRatio = ProgressRatio.ratio(value, findViewById<ProgressBar>(R.id.vjpmlzl_jxijc_mmhwmm).getMax())
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = (progressRatio * barWidth1).toFloat()
        } else if (values[0] <= value && value <= values[1]) {
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.ehsitur_aghecbe_dkzs)
            val progressRatio = ProgressRatio.ratio(value - values[0], findViewById<ProgressBar>(R.id.cpoalqf_iwexw).getMax())
            // Carbon monoxide at 7: the offset is 7 - 5 = 2 against a max of 5, so the float
            // starts after `barWidth1` and moves on by that ratio times `barWidth2`.
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = barWidth1.toFloat() + (progressRatio * barWidth2).toFloat()
        } else if (values[1] <= value && value <= values[2]) {
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.knztwda_ohnkfen_aasc)
            val progressRatio = ProgressRatio.ratio(
                value - values[1],
                findViewById<ProgressBar>(R.id.kzcbphf_qnfwpji_mkorjsq).max
            )
            // The third band starts after the first two bars, so both widths are summed before the
            // in-band part is added.
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = (barWidth1 + barWidth2).toFloat() + (progressRatio * barWidth3).toFloat()
        } else if (values[2] <= value && value <= values[3]) {
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.xmlao_ueono_qwyngv)
            val progressRatio = ProgressRatio.ratio(value - values[2], findViewById<ProgressBar>(R.id.rptyp_npxe).max)
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = (barWidth1 + barWidth2 + barWidth3).toFloat() + (progressRatio * barWidth4).toFloat()
        } else if (values[3] <= value && value <= values[4]) {
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.mdnyqai_bsxz)
            val progressRatio = ProgressRatio.ratio(
                value - values[3],
                findViewById<ProgressBar>(R.id.xvwbnl_yekasy_ddbsty).max
            )
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = (
                    barWidth1 + barWidth2 + barWidth3 + barWidth4).toFloat() + (progressRatio * barWidth5).toFloat()
        } else if (values[4] <= value) {
            // A value above the last threshold sits at the end of the scale.
            findViewById<TextView>(R.id.zzkcsg_rxkvy)
                .setBackgroundResource(R.mipmap.bvzns_uazcpy)
            // `minOf` caps the reading at the last threshold. For fine particles, a reading of 800
            // gives 500 - 250 = 250, which equals this bar's max, so the float stops at the right
            // end of the sixth bar rather than past it.
            val progressRatio = ProgressRatio.ratio(minOf(value, values[5]) - values[4], findViewById<ProgressBar>(R.id.ezcvpm_orvhmn_pmybu).max)
            findViewById<TextView>(R.id.zzkcsg_rxkvy).translationX = (
                    barWidth1 + barWidth2 + barWidth3 + barWidth4 + barWidth5).toFloat() + (progressRatio * barWidth6).toFloat()
        }
    }

    companion object {
        /**
         * A static slot shared by every instance and kept after the screen closes. The activity
         * reads it instead of intent extras, so `start` must store the item before the activity
         * lays out.
         */
        private var airInfo: AirCityItem? = null

        /**
         * A later call replaces the item for any open instance that has not yet reached
         * `updateViews`, since the value is read only then.
         */
        fun start(context: Context, info: AirCityItem?) {

            airInfo = info
            context.startActivity(Intent(context, AirQualityActivity::class.java))
        }
    }
}
