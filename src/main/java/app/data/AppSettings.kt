package app.data

import app.common.CacheStore
import app.util.PrefsHelper

/**
 * Local app settings shown in Settings: the push-notification switch, kept in the preferences
 * under the notification key (on until the user turns it off).
 */
object AppSettings {

    /**
     * Returns the object itself, so every caller shares one state.
     */
    fun getSettings(): AppSettings = this

    /**
     * Reads true when the key has never been written.
     */
    fun isPushEnabled(): Boolean = PrefsHelper.getBoolean(CacheStore.NOTIFA, true)

    fun setPushEnabled(enabled: Boolean) = PrefsHelper.put(CacheStore.NOTIFA, enabled)
}
