/*
 * Routes a tap: a non-blank city field goes to CityInputClickAction, otherwise the network state
 * and location permission choose between locating, asking for permission, or showing a toast.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import app.util.showToast
import android.widget.EditText
import app.util.isNetworkAvailable
import com.tj.weather.daysnow.R

class AirInitClickAction(private val fragment: AirQualityFragment) : Function0<Unit> {
    override fun invoke() {
        when {
            // isNotBlank ignores whitespace, so a field holding only spaces falls through to
            // locating.
            fragment.requireView().findViewById<EditText>(R.id.vqblkh_laska).text.isNotBlank() -> CityInputClickAction(fragment)()
            isNetworkAvailable() -> {
                if (fragment.checkPermission()) {
                    fragment.startLocating()
                } else {
                    fragment.showLocationPermissionDialog()
                }
            }
            else -> "请连接网络".showToast()
        }
    }
}
