/*
 * Shows the activity's watermark-text dialog, creating it once and caching it on the activity, and
 * attaches a new confirm listener before each showing.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.core.core.filename.FilenameDialog

class WatermarkDialogAction(
    private val photoEdit: PhotoEditActivity
) : Function0<Unit> {

    override fun invoke() {
        if (photoEdit.watermarkDialog == null) {
            photoEdit.watermarkDialog = FilenameDialog(photoEdit, "添加水印", "请输入30字以下水印内容")
        }
        photoEdit.watermarkDialog!!.setOnConfirmListener(
            WatermarkConfirmListener(photoEdit)
        )
        photoEdit.watermarkDialog!!.show()
    }

}
