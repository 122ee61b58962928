package com.ixletra.translate

import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean

suspend fun CameraViewModel.insertFileCoroutine(keyEvent:String, photoDaoBean : PhotoDaoBean) {
    // These events publish the insert result; any other event is only forwarded after the insert
    if (keyEvent== "save_id_insert" || keyEvent=="complate_insert_flod" || keyEvent=="save_tensile_insert") {
        saveResult.value = cameraRepository.insertFile(photoDaoBean)
    }else {
        // The insert's return value is dropped here; observers learn only the event name, once the
        // insert finishes.
        cameraRepository.insertFile(photoDaoBean)
        eventLiveData.value = keyEvent
    }
}
