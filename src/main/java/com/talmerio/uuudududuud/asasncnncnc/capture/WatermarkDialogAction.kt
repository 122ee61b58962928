package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.core.core.filename.FilenameDialog as WatermarkDialog

class WatermarkDialogAction(
    private val photoEdit: PhotoEditActivity
) : Function0<Unit> {

    override fun invoke() {
        // The dialog is built once and reused; the confirm listener is set again on every show.
        if (photoEdit.ocrListener == null) {
            photoEdit.ocrListener = WatermarkDialog(photoEdit, "添加水印", "请输入30字以下水印内容")
        }
        photoEdit.ocrListener!!.setOnConfirmListener(
            WatermarkConfirmListener(photoEdit)
        )
        photoEdit.ocrListener!!.show()
    }

}
