package com.talmerio.uuudududuud.asasncnncnc.capture

class SetLoadingTrueAction(private val activity: PhotoEditActivity) : () -> Unit {

    /**
     * Despite the class name, this only switches the activity into edit mode.
     */
    override fun invoke() {
        activity.updateViewState(true)
    }
}
