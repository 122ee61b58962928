/*
 * Stores the preview view's display id in the activity's displayId.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import androidx.camera.view.PreviewView
import com.tj.weather.daysnow.R

class UpdateDisplayIdAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        // The preview must be attached to a window first, because until then its display is null
        // and this line throws.
        activity.displayId = activity.findViewById<PreviewView>(R.id.uqwozvl_mcsjnoo).display.displayId
    }
}
