package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.UpdateStatuRequest
import com.tellezo.zxccvv.ggggg.UpdateStatuResult
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

class GetUpdateUseCase(private val remoteDataSource: RemoteDataSource){

    suspend fun getUpdate(
        body: UpdateStatuRequest
    ): ApiResult<UpdateStatuResult> {
        // No caching or mapping here; each call hits the remote API and hands back its ApiResult
        // as is.
        val result = remoteDataSource.getUpdateStatu(body)
        when(result){
            is ApiResult.Success -> {
            }
        }
        return result
    }
}
