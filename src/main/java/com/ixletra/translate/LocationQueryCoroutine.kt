package com.ixletra.translate

import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult

import java.util.HashMap

/**
 * Token and body pass to the repository unchanged; its ApiResult is returned as is.
 */
suspend fun TranslateViewModel.LocationQueryCoroutine(accessToken: String, body: HashMap<String, String>): ApiResult<LocationIdentyResponse>{
    return repository.locationIdenty(accessToken, body)
}
