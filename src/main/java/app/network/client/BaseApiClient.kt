/*
 * Builds Retrofit service instances on a fresh OkHttpClient that adds shared request parameters,
 * logs basic traffic, rebuffers response bodies and lets ApiConfig pick the host. createService
 * calls buildClient, which takes one snapshot of commonParams and chains the interceptors.
 * Subclasses must implement configureBuilder, which runs last and can change any default set
 * before it. They may also override commonParams to extend the map.
 */
package app.network.client

import android.annotation.SuppressLint
import app.common.CacheStore
import app.util.AppInfoUtils
import app.util.DeviceUtils
import app.util.PrefsHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {
    companion object {
        /**
         * Seconds, applied to both the connect and the read timeout.
         */
        const val TIMEOUT_SECONDS = 5
    }

    @SuppressLint("BinaryOperationInTimber")
    val bodyInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {

            chain.request()
            System.nanoTime()
            val response = chain.proceed(chain.request())
            System.nanoTime()
            // The body can only be consumed once, so it is read here and wrapped again
            val responseBody = response.body
            val contentType = responseBody?.contentType()
            // string() reads the whole body into memory; with no body, content stays null and the
            // rebuilt response has no body.
            val content = responseBody?.string()
            return response.newBuilder()
                .body(content?.toResponseBody(contentType))
                .build()
        }
    }

    open fun commonParams(): MutableMap<String, Any> {
        val parameters: MutableMap<String, Any> = HashMap()
        parameters["brand"] =
            DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        // commonParams runs once per buildClient, so reqtime holds the time the client was built,
        // not the time of each request.
        parameters["reqtime"] = System.currentTimeMillis()
        parameters["reqAppSource"] = CacheStore.APP_SOURCE
        parameters["appver"] =
            AppInfoUtils.getAppVersionName().replace(".", "").toInt()
        parameters["reqimei"] = ""
        parameters["channel"] = PrefsHelper.getString("cpt_chl") ?: ""
        // The token is added only when a non-empty login token is stored.
        if (!PrefsHelper.getString(CacheStore.LOGIN_TOKEN).isNullOrEmpty()) {
            parameters[CacheStore.TOKEN] = PrefsHelper.getString(CacheStore.LOGIN_TOKEN)
        }

        return parameters
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance.
     */
    fun <S> createService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ApiConfig.getHost(hostType))
            .build()
            .create(serviceClass)
    }

    abstract fun configureBuilder(httpBuilder: OkHttpClient.Builder)

    private fun buildClient(): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order added: common params, then logging, then body rewrapping,
        // then the host setting (ApiConfig.redirect).
        httpBuilder
            .addInterceptor(CommonParamsInterceptor(commonParams()))
            .addInterceptor(logger)
            .addInterceptor(bodyInterceptor)
            .addInterceptor { ApiConfig.redirect(it) }
            .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        configureBuilder(httpBuilder)
        return httpBuilder.build()
    }
}
