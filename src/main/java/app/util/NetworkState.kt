package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.app.core.di.AppContextHolder

/** Whether the device has a connected network right now. */
fun isNetworkAvailable(): Boolean {
    val cm = AppContextHolder.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, this reads as false.
    return cm.activeNetworkInfo?.isConnected == true
}
