package com.pelrazo.assasasss.llgmmbmnmn

import okhttp3.OkHttpClient

class RemoteApiClient(hostType: Int) : BaseClient() {

    /**
     * Built on first access to service, so createService runs at most once per client and only if
     * the service is used.
     */
    val service: RemoteApi by lazy { createService(RemoteApi::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // Every request from this client shares the cookie jar from WeatherHelper, so cookies set
        // by one response are sent on later calls.
        builder.cookieJar(WeatherHelper.getCookieJar())
    }


}
