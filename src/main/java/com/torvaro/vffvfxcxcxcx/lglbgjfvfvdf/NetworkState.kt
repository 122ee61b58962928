package com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf

import android.content.Context
import android.net.ConnectivityManager
import com.app.core.di.AppContextHolder

/** Whether a network is connected, which locating and the weather request need. */
@Suppress("DEPRECATION")
fun isLocationEnabled(): Boolean =
    (AppContextHolder.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.isConnected == true
