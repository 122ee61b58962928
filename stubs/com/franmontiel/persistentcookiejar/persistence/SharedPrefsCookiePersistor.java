package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (not served): persistent cookies
 * kept in shared preferences as their Set-Cookie text, keyed by the cookie's url and name.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            HttpUrl url = HttpUrl.parse(entry.getKey().substring(0, entry.getKey().indexOf('|')));
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the Set-Cookie text, not the library's serialized form, so preferences written by
        // one are unreadable to the other.
        for (Cookie cookie : cookies) editor.putString(SetCookieCache.key(cookie), cookie.toString());
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) editor.remove(SetCookieCache.key(cookie));
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
