package com.pelrazo.assasasss.llgmmbmnmn

import app.common.CookieHelper
import app.network.client.BaseApiClient
import app.network.client.RemoteApi
import okhttp3.OkHttpClient

class RemoteApiClient(hostType: Int) : BaseApiClient() {

    /**
     * Built on first access to service, so createService runs at most once per client and only if
     * the service is used.
     */
    val service: RemoteApi by lazy { createService(RemoteApi::class.java, hostType) }

    override fun configureBuilder(builder: OkHttpClient.Builder) {
        // Every request from this client shares the cookie jar from CookieHelper, so cookies set
        // by one response are sent on later calls.
        builder.cookieJar(CookieHelper.cookieJar)
    }


}
