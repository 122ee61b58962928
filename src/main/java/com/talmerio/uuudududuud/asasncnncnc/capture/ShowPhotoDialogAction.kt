/*
 * If photos exist, opens a TextExportDialog seeded with the current time and the photo set's name,
 * and sends its result to an ExportPathListener bound to this activity.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.core.core.filename.TextExportDialog

class ShowPhotoDialogAction(private val activity: PhotoEditActivity) : () -> Unit {

    override fun invoke() {
        activity.photos?.let { photo ->
            val dialog = TextExportDialog(
                activity,
                System.currentTimeMillis(),
                photo.name
            )

            dialog.setResultListener(ExportPathListener(activity))

            dialog.show()
        }
    }
}
