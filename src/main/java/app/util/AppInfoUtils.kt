package app.util

import app.startup.core.version.AppVersionProvider

/**
 * This app's version under the names screens use; AppVersionProvider reads it.
 */
object AppInfoUtils {

    /**
     * Returns "" when the version cannot be read.
     */
    @JvmStatic
    fun getVersionName(): String = AppVersionProvider.getVersionName()

    /**
     * Returns the same value as getVersionName.
     */
    @JvmStatic
    fun getAppVersionName(): String = getVersionName()
}
