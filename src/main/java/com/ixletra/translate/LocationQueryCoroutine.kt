/*
 * Adds a suspend CameraViewModel extension that passes an access token and body map to the
 * repository's location lookup.
 */
package com.ixletra.translate

import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult

import java.util.HashMap

suspend fun CameraViewModel.locationQueryCoroutine(accessToken: String, body: HashMap<String, String>): ApiResult<LocationIdentyResponse>{
    // Callers receive the repository's ApiResult directly, with no handling here.
    return cameraRepository.locationIdenty(accessToken, body)
}
