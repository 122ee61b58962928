package app.util

import android.content.Context
import android.content.SharedPreferences
import com.app.core.di.AppContextHolder

/**
 * A named SharedPreferences file, for settings kept apart from PrefsHelper's store.
 */
class SpHelper private constructor(private val sp: SharedPreferences) {

    fun put(key: String, value: Boolean) {
        // apply writes to disk in the background; reads see the value at once.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    companion object {
        @JvmStatic
        fun getPrefs(name: String) =
            SpHelper(AppContextHolder.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
