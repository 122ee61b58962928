/*
 * Fetches weather for a city through RemoteApiClient and fills the fragment's air-quality block
 * from its aqi data. A non-200 code or null data shows a not-found toast. Any exception while
 * filling hides the block and shows the same toast. Because it is suspend and touches views, it
 * must run in a coroutine on the main thread.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.WeatherHelper
import app.util.showToast
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.pelrazo.assasasss.llgmmbmnmn.ApiResponse
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import com.tj.weather.daysnow.R

suspend fun queryAirData(fragment: AirQualityFragment, headers: Map<String, Any?>, body: Map<String, Any?>, city: String) {
    var resp: ApiResponse<WeatherInfo?>
    try {
        resp = RemoteApiClient(2).service.getWeather(headers, body)
    } catch (e: Exception) {
        // A failed request returns without a toast and leaves the views untouched.
        return
    }
    try {
        if (resp.code == 200 && resp.data != null) {
            if (resp.data is WeatherInfo) {
                val data = resp.data as WeatherInfo
                fragment.requireView().findViewById<LinearLayout>(R.id.hovmtgg_rqpjcjm_zugu).setVisibility(View.VISIBLE)
                fragment.requireView().findViewById<TextView>(R.id.hsngve_hgbgi).setText(city)

                // aqiLevel runs twice: with argument 1 for the level shown, and without it for the
                // color. A null aqi value throws here and lands in the catch below.
                fragment.showAirLevel(
                    level = WeatherHelper.aqiLevel(data.mojiData?.aqi?.value!!.toInt(), 1),
                    color = WeatherHelper.colorForLevel(WeatherHelper.aqiLevel(data.mojiData?.aqi?.value!!.toInt()))
                )
                fragment.requireView().findViewById<TextView>(R.id.nits_ekdwx).setText(data.mojiData?.aqi?.rank)
                fragment.requireView().findViewById<TextView>(R.id.vfmb_hhzz_sbvcs).setText(data.mojiData?.aqi?.value!!)
            }
        } else {
            "未查询到该城市空气质量数据".showToast()
        }
    } catch (e: Exception) {
        // An aqi value that is missing or not a number: the half-filled block is hidden again.
        fragment.requireView().findViewById<LinearLayout>(R.id.hovmtgg_rqpjcjm_zugu).setVisibility(View.GONE)
        "未查询到该城市空气质量数据".showToast()
    }
}
