/*
 * Requests WeatherInfo by forwarding caller-supplied header and parameter maps to
 * RemoteDataSource.getWeatherInfo, returning its ApiResult from a suspend call.
 */
package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

class WeatherInfoUseCase(private val remoteDataSource: RemoteDataSource){

    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        map: Map<String, Any>
    ): ApiResult<WeatherInfo> {
        // Both maps pass through in the same order, headers first, with no keys added or checked
        // here.
        val result = remoteDataSource.getWeatherInfo(headers,map)
        when(result){
            is ApiResult.Success -> {
            }
        }
        return result
    }
}
