/*
 * Click action that flips the activity's flash mode between off and on, then applies it to the
 * capture use case if one exists.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import androidx.camera.core.ImageCapture

class FlashModeToggleAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        // Any mode other than off, FLASH_MODE_AUTO included, is turned to off.
        if (activity.flashMode == ImageCapture.FLASH_MODE_OFF) {
            activity.flashMode = ImageCapture.FLASH_MODE_ON
        } else {
            activity.flashMode = ImageCapture.FLASH_MODE_OFF
        }
        // When imageCapture is null, only the activity's stored mode changes.
        activity.imageCapture?.flashMode = activity.flashMode
    }
}
