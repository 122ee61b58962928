/*
 * Reads the city field, trims the surrounding whitespace and passes the result to the fragment's
 * queryAir.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.widget.EditText
import com.tj.weather.daysnow.R

class CityInputClickAction(private val fragment: AirQualityFragment) : Function0<Unit> {
    override fun invoke() {
        val city = fragment.requireView().findViewById<EditText>(R.id.vqblkh_laska).text.toString().trim()
        fragment.queryAir(city)
    }
}
