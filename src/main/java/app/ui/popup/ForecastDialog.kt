/*
 * Shows a centered, cancelable dialog with one advice index and one day's forecast. onCreate sets
 * the layout and window, then initViews looks up the views and fills them from the constructor
 * arguments, so the view fields stay null until the dialog is created. Condition and temperature
 * come from the daily forecast beans or the forecast days; if both lists are given, the forecast
 * days are written second and win.
 */
package app.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellezo.zxccvv.ggggg.IndexAdvice
import com.tellezo.zxccvv.ggggg.llllhlhlnn.ForecastDay
import com.tellezo.zxccvv.ggggg.llllhlhlnn.HfForecasts
import com.tj.weather.daysnow.R

class ForecastDialog(
    private val activity: Activity,
    private val title: String? = null,
    private val weather: IndexAdvice? = null,
    private val dailyForecasts: List<HfForecasts.DailyForecastsBean>? = null,
    private val forecastDays: List<ForecastDay>? = null
) :
    Dialog(activity, R.style.ilou_nwsz) {
    private var nameText: TextView? = null
    private var conditionText: TextView? = null
    private var temperatureText: TextView? = null
    private var iconImage: ImageView? = null
    private var titleText: TextView? = null
    private var infoText: TextView? = null

    @SuppressLint("SetTextI18n")
    private fun showTemperature(string: String) {
        temperatureText!!.text = string
    }

    private fun showCondition(string: String) {
        conditionText!!.text = string
    }

    private fun initViews() {
        nameText = findViewById(R.id.detel_ujlpw)
        conditionText = findViewById(R.id.detel_rfykxf_wyeyn)
        temperatureText = findViewById(R.id.leidez_mtrxg)
        iconImage = findViewById(R.id.hcxv_bbuih)
        titleText = findViewById(R.id.kcyzwj_vqysqi)
        infoText = findViewById(R.id.tkqrvz_xtqfdz_ezgiura)
        val close: View = findViewById(R.id.yztnoxy_qneqb_yvcdgs)
        close.setOnClickListener(OnCloseClickListener())
        nameText!!.text = String.format("${weather?.name}：${weather?.status}")
        // Requires a non-null weather with a resource: the !! throws otherwise, and the smart cast
        // it gives lets the next line read advice without a safe call.
        iconImage!!.setImageResource(weather?.resource!!)
        infoText!!.text = weather.advice
        titleText!!.text = title
        if (dailyForecasts != null) {
            showCondition(dailyForecasts[0].day!!.iconPhrase!!)
            // Fahrenheit to Celsius
            val min = ((dailyForecasts[0].temperature!!.minimum!!.value - 32) / 1.8).toInt()
            // toInt truncates toward zero, so a minimum of 40 gives 4.44 and shows 4, and 20 gives
            // -6.67 and shows -6.
            val max = ((dailyForecasts[0].temperature!!.maximum!!.value - 32) / 1.8).toInt()
            showTemperature("$min～$max" + "°")
        }
        if (forecastDays != null) {
            // Reads the second entry, so forecastDays needs at least two items; its night
            // temperature is shown as the low and the day temperature as the high.
            showCondition(forecastDays[1].conditionDay!!)
            showTemperature(forecastDays[1].tempNight.toString() + "～" + forecastDays[1].tempDay!! + "°")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xskwnhw_ohgkq_xnakdwr)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()
    }

    inner class OnCloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Only the close view's id triggers dismissal.
            when (v.id) {
                R.id.yztnoxy_qneqb_yvcdgs -> dismiss()
            }
        }

    }
}
