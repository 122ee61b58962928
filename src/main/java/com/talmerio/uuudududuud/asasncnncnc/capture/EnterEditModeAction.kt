package com.talmerio.uuudududuud.asasncnncnc.capture

/**
 * A function object, so it can be passed wherever a plain () -> Unit callback is expected.
 */
class EnterEditModeAction(private val activity: PhotoEditActivity) : () -> Unit {

    /**
     * Switches the activity into edit mode.
     */
    override fun invoke() {
        activity.updateViewState(true)
    }
}
