/*
 * Shows the retake confirmation. The activity's ConfirmDialog is created once and reused, and each
 * call attaches a fresh RetakePhotoListener and resets the title and tip after show().
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.feature.feature.widget.ConfirmDialog

class RetakeDialogAction(private val activity: PhotoEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.confirmDialog == null) {
            activity.confirmDialog = ConfirmDialog(activity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
        }
        activity.confirmDialog!!.setOnLeftClickListener(RetakePhotoListener(activity))
        activity.confirmDialog!!.show()
        activity.confirmDialog!!.setTitle("重拍替换")
        activity.confirmDialog!!.setTip("重拍替换将删除当前图片，确定重拍吗？")
    }
}
