package com.talmerio.uuudududuud.asasncnncnc.capture

import lib.dialog.core.core.callback.Callbacks

/**
 * actionType is stored but never read, so every instance behaves the same whatever value it gets.
 */
class NoOpCallback(private val actionType: Int) : Callbacks.ActionCallback {
    override fun onAction() {
        // Intentionally does nothing.
    }
}
