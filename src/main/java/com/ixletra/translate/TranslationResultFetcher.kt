package com.ixletra.translate

import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationResultFetcher(
    private val owner: TranslateViewModel,
    private val access_token: String,
    private val mRequstBody: HashMap<String, RequestBody>,
    private val request_img_part: MultipartBody.Part
) {
    /**
     * Passes the token, form fields and image part through unchanged, so failures surface in the
     * returned ApiResult.
     */
    suspend fun fetch(): ApiResult<TranslationResponse> {
        return owner.cameraRepositor.getTranslation(access_token, mRequstBody, request_img_part)
    }
}
