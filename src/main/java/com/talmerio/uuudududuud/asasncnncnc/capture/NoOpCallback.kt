package com.talmerio.uuudududuud.asasncnncnc.capture

import app.dialog.feature.feature.widget.ConfirmDialog as Callbacks

/**
 * actionType is stored but never read, so every instance behaves the same whatever value it gets.
 */
class NoOpCallback(private val actionType: Int) : Callbacks.OnRightClickListener {
    override fun onClick() {
        // Intentionally does nothing.
    }
}
