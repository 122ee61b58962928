/*
 * Gives ConfirmDialog a right-button listener, so a right click starts no action here.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.feature.feature.widget.ConfirmDialog

class NoOpCallback(private val actionType: Int) : ConfirmDialog.OnRightClickListener {
    override fun onClick() {
        // Intentionally does nothing.
    }
}
