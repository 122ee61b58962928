/*
 * Fetches one file record by id and publishes it to fileLiveData.
 */
package com.ixletra.translate.viewmodel

import com.ixletra.translate.CameraViewModel

suspend fun CameraViewModel.queryFileCoroutine(id: Int) {
    fileLiveData.value = cameraRepository.queryFile(id)
}
