/*
 * Fetches ConfigInfo by passing a ConfigRequest to RemoteDataSource.getConfigInfo and returns the
 * resulting ApiResult from a suspend call.
 */
package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.tellezo.zxccvv.ggggg.ConfigInfo
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

class GetUpdateUseCase(private val remoteDataSource: RemoteDataSource){

    suspend fun getUpdate(
        body: ConfigRequest
    ): ApiResult<ConfigInfo> {
        val result = remoteDataSource.getConfigInfo(body)
        when(result){
            is ApiResult.Success -> {
            }
        }
        // Whether or not it succeeded, the data source's ApiResult comes back as is, and callers
        // branch on its variant.
        return result
    }
}
