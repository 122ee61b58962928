/*
 * Settings click action that shows a PrivacyDialog kept on the activity, with its confirm action
 * wired to RevokeExitCountdownListener.
 */
package com.app.main.ui.settings

import com.syderio.dialog.PrivacyDialog

import kotlin.jvm.internal.Lambda

internal class ShowPrivacyDialogOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Created on the first click only; later clicks reuse the stored dialog.
        if (activity.deleteUserDialog == null) {
            activity.deleteUserDialog = PrivacyDialog(activity)
        }
        // Each click sets a fresh confirm listener before showing.
        activity.deleteUserDialog!!.setSureListen(RevokeExitCountdownListener(activity))
        activity.deleteUserDialog!!.show()
    }
}
