/*
 * Handles the export dialog's result path: a non-empty path gets a success toast and is opened
 * through FileUtils, and an empty path does nothing.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.widget.Toast
import java.io.File
import app.util.FileUtils
import app.dialog.core.core.filename.TextExportDialog

class ExportPathListener(
    private val photoEdit: PhotoEditActivity
) : TextExportDialog.OnResultListener {

    override fun onResult(path: String) {
        if (path.isNotEmpty()) {
            Toast.makeText(photoEdit.application, "导出成功!", Toast.LENGTH_SHORT).show()
            FileUtils.openFile(photoEdit,File(path))
        }
    }

}
