package com.talmerio.uuudududuud.asasncnncnc.capture

class UpdateDisplayIdAction(
    private val activity: CameraActivity
) : () -> Unit {
    /**
     * Defers the display id update until this action is invoked.
     */
    override fun invoke() {
        activity.updateDisplayId()
    }
}
