/*
 * Offers one shared cookie jar whose in-memory cache is backed by SharedPreferences storage, plus
 * helpers to clear it and to check for stored cookies.
 */
package app.common

import com.app.core.di.AppContextHolder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

object CookieHelper {
    /**
     * Built on first access of the object, so AppContextHolder.CONTEXT must already be set.
     */
    val cookiePersistor = SharedPrefsCookiePersistor(AppContextHolder.CONTEXT)
    val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)
     fun clearCookies() {
        cookieJar.clear()
    }
     fun hasCookies(): Boolean {
        return cookiePersistor.loadAll().isNotEmpty()
    }

}
