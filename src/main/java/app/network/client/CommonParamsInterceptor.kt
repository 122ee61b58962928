package app.network.client

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the client's common parameters (device, time, app, channel, token) to every request's query. */
class CommonParamsInterceptor(private val params: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder()
        // addQueryParameter appends. A URL that already has ?a=1 becomes ?a=1&a=2 when a maps to
        // 2. Values go in through toString.
        params.forEach { (key, value) -> url.addQueryParameter(key, value.toString()) }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build())
    }
}
