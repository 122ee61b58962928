/*
 * Holds the access token, form fields and image part for one translation request and passes them
 * unchanged to the owner's repository.
 */
package com.ixletra.translate

import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationResultFetcher(
    private val owner: TranslateViewModel,
    private val accessToken: String,
    private val fields: HashMap<String, RequestBody>,
    private val image: MultipartBody.Part
) {
    /**
     * Returns the repository's ApiResult as it is, with no retry or mapping here.
     */
    suspend fun fetch(): ApiResult<TranslationResponse> {
        return owner.cameraRepositor.getTranslation(accessToken, fields, image)
    }
}
