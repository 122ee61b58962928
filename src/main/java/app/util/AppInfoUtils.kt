package app.util

import com.app.core.di.AppContextHolder

/**
 * This app's version, as the package manager reports it.
 */
object AppInfoUtils {

    @JvmStatic
    fun getVersionName(): String {
        val context = AppContextHolder.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getAppVersionName(): String = getVersionName()
}
