/*
 * Confirms a photo retake, creating the activity's shared dialog only on first use and binding its
 * left button to the camera relaunch.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.feature.feature.widget.ConfirmDialog

class PhotoRetakeDialogAction(
    private val activity: PhotoEditActivity,
) : () -> Unit {
    override fun invoke() {
        if (activity.confirmDialog == null) {
            activity.confirmDialog = ConfirmDialog(
                activity,
                "重拍替换",
                "重拍替换将删除当前图片，确定重拍吗？"
            )
        }
        activity.confirmDialog!!.setOnLeftClickListener(PhotoRetakeLauncher(activity))
        activity.confirmDialog!!.show()
        // The title and tip are set again after show, so a dialog the activity already held still
        // shows the retake texts.
        activity.confirmDialog!!.setTitle("重拍替换")
        activity.confirmDialog!!.setTip("重拍替换将删除当前图片，确定重拍吗？")
    }
}
