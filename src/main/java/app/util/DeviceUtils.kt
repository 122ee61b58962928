package app.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.app.core.di.AppContextHolder

/**
 * Device facts sent with requests: the maker and an id that stays the same for this app on this
 * device (ANDROID_ID).
 */
object DeviceUtils {

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(AppContextHolder.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getUniqueDeviceId(): String = getDeviceId()
}
