/*
 * Passes the text confirmed in the filename dialog to a WatermarkConfirmAction, run through
 * CommonUtils.runAction with the activity.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.common.CommonUtils
import app.dialog.core.core.filename.FilenameDialog

class WatermarkConfirmListener(

    private val photoEdit: PhotoEditActivity
) : FilenameDialog.OnConfirmListener {

    override fun onConfirm(content: String) {
        CommonUtils.runAction(photoEdit, WatermarkConfirmAction(content,photoEdit))
    }

}
