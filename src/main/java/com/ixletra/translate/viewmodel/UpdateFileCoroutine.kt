/*
 * Saves the photo record, then publishes the key event, so observers receive the event only after
 * updateFile returns.
 */
package com.ixletra.translate.viewmodel

import com.ixletra.translate.CameraViewModel

import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean

suspend fun CameraViewModel.updateFileCoroutine(photoDaoBean: PhotoDaoBean, keyEvent: String) {
    cameraRepository.updateFile(photoDaoBean)
    keyEventLiveData.value = keyEvent
}
