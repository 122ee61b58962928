package app.util

import android.content.Context
import android.content.SharedPreferences
import com.app.core.di.AppContextHolder

/**
 * The app's key-value store (one SharedPreferences file). Values keep the type they were put
 * with; a missing key reads as false, 0 or "".
 */
object PrefsHelper {

    private val prefs: SharedPreferences
        get() = AppContextHolder.CONTEXT.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    val instance: PrefsHelper
        /**
         * instance, getInstance and get all return this same object.
         */
        @JvmName("instance") get() = this

    @JvmStatic
    fun getInstance(): PrefsHelper = this

    @JvmStatic
    fun get(): PrefsHelper = this

    @JvmStatic
    fun <T> put(key: String, value: T) {
        val editor = prefs.edit()
        // Other types are stored as toString, so a Double 1.5 is stored as "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // Null removes the key, so hasKey is false afterwards.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    /** Reads the key as the type the caller expects. */
    @JvmSynthetic
    inline fun <reified T> get(key: String): T = when (T::class) {
        Boolean::class -> getBoolean(key)
        Int::class -> getInt(key)
        Long::class -> getLong(key)
        else -> getString(key)
    } as T

    /** [get] for Java callers, which read strings; null when the key is missing. */
    @JvmStatic
    @JvmName("get")
    fun getNullableString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun getValue(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putValue(key: String, value: String?) = put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = put(key, value)

    @JvmStatic
    fun setInt(key: String, value: Int) = put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun hasKey(key: String): Boolean = prefs.contains(key)
}
