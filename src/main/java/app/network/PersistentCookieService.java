/*
 * Gives ReportApi a client whose cookies are cached in memory and saved to shared preferences, so
 * a site session lasts across clients and app restarts.
 */
package app.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import app.startup.AppInitializer;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Api service for keep session of website
 */
public class PersistentCookieService extends BaseApiClient {

    public int serviceType;

    public PersistentCookieService(int type) {
        serviceType = type;
    }

    public ReportApi createApi() {
        return createService(ReportApi.class, serviceType);
    }

    @Override
    public void configureBuilder(OkHttpClient.Builder builder) {
        // AppInitializer.application must already be set when the client is built, because the
        // persistor stores cookies through it.
        CookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(AppInitializer.application));
        builder.cookieJar(cookieJar);
    }
}
