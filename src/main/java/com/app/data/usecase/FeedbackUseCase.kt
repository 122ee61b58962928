/*
 * Submits a FeedbackBean through the injected RemoteDataSource in a suspend call and returns its
 * ApiResult<String> unchanged, so callers must invoke it from a coroutine.
 */
package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

class FeedbackUseCase(private val remoteDataSource: RemoteDataSource){

    suspend fun feedback(
        bean: FeedbackBean
    ): ApiResult<String> {
        val result = remoteDataSource.feedback(bean)
        when(result){
            is ApiResult.Success -> {
            }
        }
        return result
    }
}
