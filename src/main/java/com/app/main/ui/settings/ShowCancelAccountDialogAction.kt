/*
 * Shows the account-cancellation dialog, creating it on first use and caching it on the activity.
 * On every show, its confirm listener is replaced with one that calls the activity's
 * showUnRegistAccountTwo.
 */
package com.app.main.ui.settings

import com.syderio.dialog.CancelAccountDialog

internal class ShowCancelAccountDialogAction(private val settings: SettingsActivity) : () -> Unit {
    override fun invoke() {
        if (SettingsActivity.getUnRegistAccountDialog(settings) == null) {
            SettingsActivity.setUnRegistAccountDialog(settings, CancelAccountDialog(settings, 0))
        }
        val dialog = SettingsActivity.getUnRegistAccountDialog(settings)
        dialog!!.setSureListen(object : CancelAccountDialog.OnClickListen {
            override fun onClick() {
                settings.showUnRegistAccountTwo()
            }
        })
        dialog.show()
    }
}
