/*
 * Runs a BMI calculator screen with height and weight inputs, a calculate button and a reset
 * button. The calculate handler checks both inputs in order (empty, not numeric, out of range) and
 * stops at the first failure with a toast. On success it hides the keyboard and hands toShowData
 * to CommonUtils.runAfterInterstitial, so when the result appears depends on that helper.
 * toShowData rereads the two EditTexts and fills the result panel, and reset hides that panel
 * again.
 */
package com.app.main.home.tools.body

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

import java.math.BigDecimal

import app.common.CommonUtils
import app.util.ClickBinder
import app.util.NumberChecker
import app.util.StatusBarHelper

class BmiActivity : BaseActivity() {

    /**
     * Sets up the status bar against the top RelativeLayout with dark text, then sets the title
     * text.
     */
    override fun initData() {
        StatusBarHelper.setupStatusBar(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        StatusBarHelper.setDarkText(this, true)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "BMI指数计算"
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
            finish()
        }

        // The reset body runs inside CommonUtils.runWithAdGate, so hiding the panel and clearing
        // the fields happen only when that helper invokes the block.
        ClickBinder.clickAction(findViewById<TextView>(R.id.sbhh_yceiuw_jrdqw), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // 重置：隐藏结果并清空输入
                CommonUtils.runWithAdGate(this@BmiActivity) {
                    findViewById<ConstraintLayout>(R.id.fmzhu_rshjjlg_cyjtse).visibility = View.GONE
                    findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).setText("")
                    findViewById<EditText>(R.id.ozovu_auly).setText("")
                }
            }
        })

        ClickBinder.clickAction(findViewById<TextView>(R.id.xiszjzq_dpjekem_wpzx), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                val heightStr = findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString()
                val weightStr = findViewById<EditText>(R.id.ozovu_auly).text.toString()

                if (heightStr.isEmpty() || weightStr.isEmpty()) {
                    Toast.makeText(this@BmiActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!NumberChecker.isNumeric(heightStr) || !NumberChecker.isNumeric(weightStr)) {
                    Toast.makeText(this@BmiActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Height is in centimetres and must lie in 50..300, both ends included.
                if (heightStr.toDouble() < 50 || heightStr.toDouble() > 300) {
                    Toast.makeText(this@BmiActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Weights of 0 or less and above 300 are refused.
                if (weightStr.toDouble() <= 0 || weightStr.toDouble() > 300) {
                    Toast.makeText(this@BmiActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The keyboard is hidden before the deferred block runs, so it is already
                // dismissed when the result panel is shown.
                toHideSoft()
                CommonUtils.runAfterInterstitial(this@BmiActivity) {
                    toShowData()
                }
            }
        })
    }

    override fun setLayoutId(): Int = R.layout.ttadj_xqfazq_bzvc

    /**
     * Rereads the inputs rather than taking arguments, so it assumes the fields still hold the
     * text that passed validation.
     */
    private fun toShowData() {
        findViewById<ConstraintLayout>(R.id.fmzhu_rshjjlg_cyjtse).visibility = View.VISIBLE
        // 身高以厘米输入，换算为米
        val height = findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() / 100
        // BigDecimal(Double) keeps the double's binary value, so 1.7 squares to a value very close
        // to 2.89 rather than exactly 2.89.
        val heightSquare = BigDecimal(height).multiply(BigDecimal(height))
        // Weight in kg is parsed straight into a BigDecimal and divided to 2 decimals, rounding
        // half up; for 170 cm and 65 kg, 65 / 2.89 ≈ 22.491 gives 22.49.
        val bmi =
            BigDecimal(findViewById<EditText>(R.id.ozovu_auly).text.toString()).divide(
                heightSquare, 2, BigDecimal.ROUND_HALF_UP
            )
        findViewById<TextView>(R.id.rcxw_ekaubiz_kurqc).text = bmi.toString()

        // Reference weight is (height in cm − 100) × 0.9 to two decimals; 170 cm gives 63.00.
        findViewById<TextView>(R.id.rvodzd_gljr_jjpf).text =
            String.format("%.2f", (findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() - 100) * 0.9)

        // Branches are checked top-down against upper bounds: below 18.5, 18.5 up to 23, 23 up to
        // 30, then 30 and above; 22.49 falls in the second branch.
        when {
            bmi.toDouble() < 18.5 -> {
                findViewById<TextView>(R.id.jnkrcti_xttsw_nquyt).text = "偏瘦"
                findViewById<TextView>(R.id.kosxyvw_ormew).text = "低"
                findViewById<TextView>(R.id.olran_xezjha).text = "你的体型适合当模特"
            }

            bmi.toDouble() < 23.0 -> {
                findViewById<TextView>(R.id.jnkrcti_xttsw_nquyt).text = "正常"
                findViewById<TextView>(R.id.kosxyvw_ormew).text = "低"
                findViewById<TextView>(R.id.olran_xezjha).text = "哇，你的体型好标准"
            }

            bmi.toDouble() < 30.0 -> {
                findViewById<TextView>(R.id.jnkrcti_xttsw_nquyt).text = "过重"
                findViewById<TextView>(R.id.kosxyvw_ormew).text = "略高"
                findViewById<TextView>(R.id.olran_xezjha).text = "您的体型在大唐是标准身材哦"
            }

            else -> {
                findViewById<TextView>(R.id.jnkrcti_xttsw_nquyt).text = "肥胖"
                findViewById<TextView>(R.id.kosxyvw_ormew).text = "高"
                findViewById<TextView>(R.id.olran_xezjha).text = "额～自己开心就好！o(π--π)o"
            }
        }
    }

    /**
     * Asks the InputMethodManager to hide the soft keyboard for the decor view's window token,
     * with flags 0.
     */
    private fun toHideSoft() {
        val view: View = window.peekDecorView()
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0) // 隐藏软键盘
    }
}
