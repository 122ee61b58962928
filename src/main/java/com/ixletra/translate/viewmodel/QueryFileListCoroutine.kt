/*
 * Loads the full file list and publishes it to fileListLiveData.
 */
package com.ixletra.translate.viewmodel

import com.ixletra.translate.CameraViewModel

suspend fun CameraViewModel.queryFileListCoroutine() {
    fileListLiveData.value = cameraRepository.getFileList()
}
