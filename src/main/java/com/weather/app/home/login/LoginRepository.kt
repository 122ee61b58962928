/*
 * Wraps a remote data source for phone login: one call requests an SMS code, the other submits the
 * phone and code, and each returns the source's ApiResult to the caller.
 */
package com.weather.app.home.login

import com.tellezo.zxccvv.ggggg.LoginResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

class LoginRepository(private val loginRemoteDataSource: RemoteDataSource) {
    /**
     * Forwards headers, phone and from to the data source and returns its ApiResult as is, whether
     * it is a Success or not.
     */
    suspend fun getSMS(headers: MutableMap<String, Any>, phone: String, from: String): ApiResult<Any> {
        val result = loginRemoteDataSource.getSMS(headers, phone, from)
        if (result is ApiResult.Success) {
        }
        return result
    }

    /**
     * Same pass-through as getSMS: the LoginResponse result reaches the caller as returned.
     */
    suspend fun login(map: MutableMap<String, Any>, phone: String, code: String): ApiResult<LoginResponse> {
        val result = loginRemoteDataSource.login(map, phone, code)
        if (result is ApiResult.Success) {
        }
        return result
    }

}
