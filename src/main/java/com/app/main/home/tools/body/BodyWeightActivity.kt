/*
 * A height-based body calculator screen that turns one entered height into an ideal weight and
 * five body measurements. The chosen unit lives only in the text of a label, which is "cm" or
 * "in". The unit dialog and reset write that label, and the calculation reads it back to pick its
 * formulas. A calculation runs only after the input passes three checks in order: not empty,
 * numeric, and between 50 and 250. The results panel stays hidden until the first successful
 * calculation, and reset hides it again.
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

import app.util.ClickBinder
import app.util.NumberChecker
import app.util.StatusBarHelper
import app.common.CommonUtils
import app.ui.common.widget.dialog.select.SelectDialog

class BodyWeightActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.igkhh_pyhu

    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.applyPadding(this, root)
        StatusBarHelper.setLightMode(this, true)

        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "最佳身材计算器"
        
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { onBackClick(it) }

        val unitLayout = findViewById<RelativeLayout>(R.id.tgrvouy_sthoedh_fffbgj)
        // The unit choice is wrapped in CommonUtils.runWithAdGate, so the dialog only opens from
        // inside that block. Only the centimetre and inch options exist.
        ClickBinder.bind(unitLayout, object : ClickBinder.ClickListener {
            override fun onEventClick() {
                CommonUtils.runWithAdGate(this@BodyWeightActivity) {
                    var listData:MutableList<String> = arrayListOf("厘米", "英寸")
                    val unitDialog = SelectDialog(this@BodyWeightActivity, listData, "选择单位")
                    unitDialog.listener = object : SelectDialog.OnItemSelectedListener {
                        override fun onItemSelected(unit: Int) {
                            // The index maps to the list order: 0 sets the "cm" code and its 厘米
                            // caption, 1 sets "in" and 英寸. Any other index changes nothing. Later
                            // calculations compare against the code label, not the caption.
                            when (unit) {
                                0 -> { findViewById<TextView>(R.id.aindxg_plzucr_wjhdd).text = "cm"; findViewById<TextView>(R.id.iuyczd_shuj_mava).text = "厘米" }
                                1 -> { findViewById<TextView>(R.id.aindxg_plzucr_wjhdd).text = "in"; findViewById<TextView>(R.id.iuyczd_shuj_mava).text = "英寸" }
                            }
                        }
                    }
                    unitDialog.show()
                }
            }
        })

        findViewById<TextView>(R.id.xiszjzq_dpjekem_wpzx).setOnClickListener { onCalculateClick(it) }
        findViewById<TextView>(R.id.sbhh_yceiuw_jrdqw).setOnClickListener { onResetClick(it) }
    }

    override fun initData() {}

    fun onBackClick(view: View) { finish() }

    /**
     * Restores the starting state: the results panel is hidden, the input is cleared and the unit
     * goes back to centimetres. Old result texts stay in their views until the next calculation
     * overwrites them.
     */
    fun onResetClick(view: View) {
        CommonUtils.runWithAdGate(this) {
            findViewById<ConstraintLayout>(R.id.ejku_eiukht_rdjftlu).visibility = View.GONE
            findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).setText("")
            findViewById<TextView>(R.id.aindxg_plzucr_wjhdd).text = "cm"
            findViewById<TextView>(R.id.iuyczd_shuj_mava).text = "厘米"
        }
    }

    /**
     * Hides the keyboard using the decor view's window token, so no specific focused field is
     * needed.
     */
    private fun hideSoftKeyboard() {
        val view: View = window.peekDecorView()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Derives ideal weight and body measurements from the entered height; inch input is converted to cm first
    private fun updateResults() {
        // Each formula parses the input text again. It is safe to parse here only because
        // onCalculateClick already checked it as numeric and in range.
        findViewById<ConstraintLayout>(R.id.ejku_eiukht_rdjftlu).visibility = View.VISIBLE
        val unit = findViewById<TextView>(R.id.aindxg_plzucr_wjhdd).text
        // If the unit label is neither "cm" nor "in", these stay empty and the views show only the
        // "kg" or "cm" suffix.
        var weightStr = ""; var shoulderStr = ""; var chestStr = ""; var buttStr = ""; var thighStr = ""; var bicepsStr = ""
        if (unit == "cm") {
            // Example for 170 cm: weight 0.9×70 = 63.00, shoulder 62.90, chest 90.10, hips 91.80,
            // thigh 0.26×170+7.8 = 52.00, biceps 30.60. Values are formatted to two decimals using
            // the default locale.
            weightStr = String.format("%.2f", 0.9 * (findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() - 100))
            shoulderStr = String.format("%.2f", 0.37 * findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble())
            chestStr = String.format("%.2f", 0.53 * findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble())
            buttStr = String.format("%.2f", 0.54 * findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble())
            thighStr = String.format("%.2f", 0.26 * findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() + 7.8)
            bicepsStr = String.format("%.2f", 0.18 * findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble())
        } else if (unit == "in") {
            // Inch input is first multiplied by 2.54, so 70 in becomes 177.8 cm and gives a weight
            // of 0.9×77.8 = 70.02. All outputs are therefore in kg and cm whatever the input unit.
            weightStr = String.format("%.2f", 0.9 * (findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 - 100))
            shoulderStr = String.format("%.2f", findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 * 0.37)
            chestStr = String.format("%.2f", findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 * 0.53)
            buttStr = String.format("%.2f", findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 * 0.54)
            thighStr = String.format("%.2f", findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 * 0.26 + 7.8)
            bicepsStr = String.format("%.2f", findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() * 2.54 * 0.18)
        }
        findViewById<TextView>(R.id.rvodzd_gljr_jjpf).text = "${weightStr}kg"
        findViewById<TextView>(R.id.etxo_chhvle_adiwkh).text = "${shoulderStr}cm"
        findViewById<TextView>(R.id.jsnxpmz_hfgmbxx_dbcdf).text = "${chestStr}cm"
        findViewById<TextView>(R.id.dbtzss_iiblyc).text = "${buttStr}cm"
        findViewById<TextView>(R.id.nkapbmb_pwthab_lrhdbud).text = "${thighStr}cm"
        findViewById<TextView>(R.id.cxwjou_xocbcur).text = "${bicepsStr}cm"
    }

    fun onCalculateClick(view: View) {
        if (findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().isEmpty()) {
            Toast.makeText(this, "条件不足！", Toast.LENGTH_SHORT).show()
            return
        }
        if (!NumberChecker.isNumeric(findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString())) {
            Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
            return
        }
        // The 50–250 bounds are applied to the raw number before any unit conversion, so an inch
        // entry must also fall within 50–250.
        if (findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() < 50.0 || findViewById<EditText>(R.id.fzslvpr_mninq_swheqa).text.toString().toDouble() > 250.0) {
            Toast.makeText(this, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
            return
        } else {
            hideSoftKeyboard()
            // The results are only filled in from the block passed to
            // CommonUtils.runAfterInterstitial, after the keyboard has been hidden.
            CommonUtils.runAfterInterstitial(this) { updateResults() }
        }
    }
}
