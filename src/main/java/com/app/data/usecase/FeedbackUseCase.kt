package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteApi

class FeedbackUseCase(private val remoteApi: RemoteApi){

    suspend fun feedback(
        bean: FeedbackBean
    ): ApiResult<String> {
        val result = remoteApi.feedback(bean)
        // The Success branch is empty, so every result, success or failure, is returned unchanged
        // to the caller.
        when(result){
            is ApiResult.Success -> {
            }
        }
        return result
    }
}
