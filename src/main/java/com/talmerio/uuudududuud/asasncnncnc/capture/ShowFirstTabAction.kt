/*
 * Each invocation asks the activity for its common tip dialog with 1.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

class ShowFirstTabAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        activity.showCommonTipDialog(1)
    }
}
