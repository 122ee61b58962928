package com.weather.common.utils

import app.util.PrefsHelper
import com.google.gson.Gson
import com.tellezo.zxccvv.ggggg.LocationInfo

/** The last located place, kept in prefs so the air tab finds it again after a restart. */
class LocationStore private constructor() {

    /**
     * Null when nothing is stored yet; otherwise every read parses the saved JSON into a new
     * object.
     */
    val locInfo: LocationInfo?
        get() = PrefsHelper.getString(KEY).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, LocationInfo::class.java) }

    fun setLocationInfo(info: LocationInfo) = PrefsHelper.putString(KEY, Gson().toJson(info))

    companion object {
        private const val KEY = "location_info"
        val instance by lazy { LocationStore() }
    }
}
