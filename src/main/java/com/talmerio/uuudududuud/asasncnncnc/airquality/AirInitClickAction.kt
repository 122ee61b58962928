package com.talmerio.uuudududuud.asasncnncnc.airquality

import app.util.showToast
import app.util.isNetworkAvailable as isNetworkConnected

class AirInitClickAction(private val fragment: AirQualityFragment) : Function0<Unit> {
    override fun invoke() {
        // A typed city name takes priority. Location lookup needs a network, and permission is
        // requested before any location query runs.
        when {
            fragment.hasCityName() -> fragment.queryAirByCity()
            isNetworkConnected() -> {
                if (fragment.hasLocationPermission()) {
                    fragment.queryAirByLocation()
                } else {
                    fragment.requestLocationPermission()
                }
            }
            else -> "请连接网络".showToast()
        }
    }
}
