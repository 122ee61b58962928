/*
 * Each invocation asks the activity for its common tip dialog with 2.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

class ShowSecondTabAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        activity.showCommonTipDialog(2)
    }
}
