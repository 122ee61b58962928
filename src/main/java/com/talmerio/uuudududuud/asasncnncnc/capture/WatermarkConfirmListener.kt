package com.talmerio.uuudududuud.asasncnncnc.capture

import app.common.CommonUtils as ActivityLauncher

class WatermarkConfirmListener(

    private val photoEdit: PhotoEditActivity
) : WatermarkDialog.OnClickListen {

    /**
     * The dialog's content is handed on as a deferred action rather than run here.
     */
    override fun onClickConfrim(content: String) {
        ActivityLauncher.runAction(photoEdit, WatermarkConfirmAction(content,photoEdit))
    }

}
