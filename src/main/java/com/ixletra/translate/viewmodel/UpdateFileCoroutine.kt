package com.ixletra.translate.viewmodel

import photo.camera.internal.internal.ForecastItem

/**
 * Saves before publishing the key event, so observers reacting to keyEvent see the photo already
 * stored.
 */
suspend fun CameraViewModel.updateFileCoroutine(photoDaoBean: ForecastItem, keyEvent: String) {
    cameraRepository.savePhoto(photoDaoBean)
    keyEventLiveData.value = keyEvent
}
