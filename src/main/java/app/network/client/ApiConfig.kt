package app.network.client

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

object ApiConfig {

    const val appName = "demoapp"
    const val debug = false
    const val appApiUrl = "https://app-api.demoapp.example/"
    const val kuyinUrl = "https://api.kuyinyun.com/"
    const val baiduAipUrl = "https://aip.baidubce.com/"
    const val jisuUrl = "https://api.jisuapi.com/"
    /**
     * Same value as appApiUrl, but no index maps to it in getHost.
     */
    const val appApiUrlAlt = "https://app-api.demoapp.example/"
    const val appApiIndex = 2
    const val jisuIndex = 3
    const val baiduIndex = 4
    const val kuyinIndex = 5

    /**
     * Setting (system property) that points every host at one server, e.g. the local stand-in
     * "http://127.0.0.1:8089/"; unset, the hosts above are used.
     */
    const val HOST_PROPERTY = "daysnow.host"

    // Base URL for a host index; an unknown index leaves host uninitialized and throws
    @JvmStatic
    fun getHost(index: Int): String {
        // An index with no branch leaves host unassigned, so reading it throws
        // UninitializedPropertyAccessException instead of returning a blank URL.
        lateinit var host: String
        when (index) {
            appApiIndex -> host = appApiUrl
            jisuIndex -> host = jisuUrl
            baiduIndex -> host = baiduAipUrl
            kuyinIndex -> host = kuyinUrl
        }
        return host.let { System.getProperty(HOST_PROPERTY) ?: it }
    }

    /** With the setting on, sends every request (absolute URLs too) to that server, path kept. */
    @JvmStatic
    fun redirect(chain: Interceptor.Chain): Response {
        val local = System.getProperty(HOST_PROPERTY)?.toHttpUrl() ?: return chain.proceed(chain.request())
        val url = chain.request().url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
