/*
 * Invoking it updates the stored photo record through the owner's repository, then publishes the
 * stored key.
 */
package com.ixletra.translate

import com.app.data.usecase.CameraRepository
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean

class DeleteFileLambda(private val owner: CameraViewModel, private val photoDaoBean: PhotoDaoBean,private val keyEvent:String) {
    suspend operator fun invoke() {
        val cameraRepository = owner.cameraRepository
        cameraRepository.updateFile(photoDaoBean)
        // Runs only after updateFile returns; if that call throws, no key is published.
        owner.keyEventLiveData.value = keyEvent
    }
}
