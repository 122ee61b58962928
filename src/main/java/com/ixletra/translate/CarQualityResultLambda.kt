/*
 * Wraps one car-quality request as a suspend callable that sends the stored token and body and
 * returns the repository's ApiResult unchanged.
 */
package com.ixletra.translate

import com.tellezo.zxccvv.ggggg.CarQualityResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.app.data.usecase.CameraRepository

class CarQualityResultLambda(
    private val owner: CameraViewModel,
    private val accessToken: String,
    private val body: HashMap<String, String>
) {
    suspend operator fun invoke(): ApiResult<CarQualityResponse> {
        // The repository is read on each call, so the owner's current one is used.
        val cameraRepository = owner.cameraRepository
        return cameraRepository.carQuality(accessToken, body)
    }
}
