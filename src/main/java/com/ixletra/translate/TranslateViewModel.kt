package com.ixletra.translate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.data.usecase.CameraRepository
import com.ixletra.translate.base.BaseViewModel
import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Picture translation and its saved records. A translated picture is published on translateResult;
 * a failed or empty answer publishes true on clearResult.
 */
class TranslateViewModel(val cameraRepositor: CameraRepository) : BaseViewModel() {

    val eventLiveData = MutableLiveData<String>()
    private val translateLiveData = MutableLiveData<TranslationResponse>()
    private val clearLiveData = MutableLiveData<Boolean>()

    fun translateResult(): LiveData<TranslationResponse> = translateLiveData
    fun clearResult(): LiveData<Boolean> = clearLiveData
    fun insertResult(): LiveData<String> = eventLiveData

    fun translate(accessToken: String, fields: MutableMap<String, RequestBody>, image: MultipartBody.Part) = launch {
        // HashMap(fields) copies the map, so later changes to the caller's map do not reach this
        // request.
        val result = TranslationResultFetcher(this@TranslateViewModel, accessToken, HashMap(fields), image).fetch()
        // A Success with null data counts as failure, so translateResult only ever receives a
        // non-null response.
        if (result is ApiResult.Success && result.data != null) translateLiveData.value = result.data
        else clearLiveData.value = true
    }

    /** Saves the record, then announces keyEvent on insertResult. */
    fun insertRecord(record: PhotoDaoBean, keyEvent: String) = launch {
        cameraRepositor.insertFile(record)
        // Set only after insertFile returns; if it throws, no event is sent.
        eventLiveData.value = keyEvent
    }
}
