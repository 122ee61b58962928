package com.ixletra.translate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.data.usecase.CameraRepository
import com.ixletra.translate.viewmodel.queryFileCoroutine
import com.ixletra.translate.viewmodel.queryFileListCoroutine
import com.ixletra.translate.viewmodel.updateFileCoroutine
import com.tellezo.zxccvv.ggggg.CarQualityResponse
import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean
import kotlinx.coroutines.launch

/**
 * The scan screens' model: recognition answers (ocrResult for the vehicle certificate,
 * locationResult for landmarks; null when the call failed) and the saved scan records, each
 * write announcing its key event when done.
 */
class CameraViewModel(val cameraRepository: CameraRepository) : ViewModel() {
    val ocrResult = MutableLiveData<CarQualityResponse?>()
    val locationResult = MutableLiveData<LocationIdentyResponse?>()
    val saveResult = MutableLiveData<Long>()
    val eventLiveData = MutableLiveData<String>()
    val keyEventLiveData = MutableLiveData<String>()
    val fileLiveData = MutableLiveData<PhotoDaoBean?>()
    val fileListLiveData = MutableLiveData<List<PhotoDaoBean>>()

    /**
     * Yields the data of a Success and null for every other ApiResult, such as Error or
     * ErrorMessage.
     */
    private fun <T> ApiResult<T>.data() = (this as? ApiResult.Success<T>)?.data

    fun carQuality(accessToken: String, body: HashMap<String, String>) = viewModelScope.launch {
        // runCatching turns a thrown request into null as well, so observers see the same null for
        // an exception and for a non-Success result.
        ocrResult.value = runCatching { CarQualityResultLambda(this@CameraViewModel, accessToken, body)().data() }.getOrNull()
    }

    fun locationIdenty(accessToken: String, body: HashMap<String, String>) = viewModelScope.launch {
        // As with ocrResult, both a thrown error and a non-Success result publish null.
        locationResult.value = runCatching { locationQueryCoroutine(accessToken, body).data() }.getOrNull()
    }

    /**
     * The write runs in viewModelScope, so it stops if the model is cleared before it finishes.
     */
    fun saveInsert(item: PhotoDaoBean, keyEvent: String) = viewModelScope.launch { insertFileCoroutine(keyEvent, item) }

    fun updateFile(item: PhotoDaoBean, keyEvent: String) = viewModelScope.launch { updateFileCoroutine(item, keyEvent) }

    fun deleteFile(item: PhotoDaoBean, keyEvent: String) = viewModelScope.launch { DeleteFileLambda(this@CameraViewModel, item, keyEvent)() }

    fun queryFile(id: Int) = viewModelScope.launch { queryFileCoroutine(id) }

    fun queryFileList() = viewModelScope.launch { queryFileListCoroutine() }
}
