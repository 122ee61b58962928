package com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf

import com.tellezo.zxccvv.ggggg.asassasa.ApiResult

/** Runs a request and turns anything it throws into ApiResult.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        // Catches every Exception, including coroutine cancellation. Errors and other Throwables
        // still propagate.
        call()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
