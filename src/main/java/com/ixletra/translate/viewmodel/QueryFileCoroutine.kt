package com.ixletra.translate.viewmodel

suspend fun CameraViewModel.queryFileCoroutine(id: Int) {
    // Assigns with value, not postValue, so callers must resume this on the main thread.
    fileLiveData.value = cameraRepository.queryFile(id)
}
