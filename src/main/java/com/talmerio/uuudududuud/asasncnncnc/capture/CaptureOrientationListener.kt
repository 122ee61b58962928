/*
 * Maps the device's tilt in degrees to a Surface rotation and sets it as the activity's image
 * capture target rotation.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.view.OrientationEventListener
import android.view.Surface

class CaptureOrientationListener(
    private val activity: CameraActivity,
) : OrientationEventListener(activity) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        // Each 90-degree band maps to a rotation, e.g. 100 falls in 45..134 and gives
        // ROTATION_270, while 350 or 20 gives ROTATION_0.
        val rotation = when (orientation) {
            in 45..134 -> Surface.ROTATION_270
            in 135..224 -> Surface.ROTATION_180
            in 225..314 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
        activity.imageCapture?.targetRotation = rotation
    }
}
