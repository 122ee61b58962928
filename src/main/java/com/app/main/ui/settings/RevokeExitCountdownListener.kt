/*
 * When the privacy dialog's button is clicked, shows a toast and posts the activity's sign-out
 * task on the activity's handler to run 3000 ms later.
 */
package com.app.main.ui.settings

import android.os.Handler
import android.widget.Toast
import com.syderio.dialog.PrivacyDialog

class RevokeExitCountdownListener internal constructor(private val settings: SettingsActivity) : PrivacyDialog.OnClickListen {
    override fun onClick() {
        Toast.makeText(settings, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT)
            .show()
        val handler: Handler = SettingsActivity.getHandler(settings)
        handler.postDelayed(SettingsActivity.getSignOutTask(settings), 3000)
    }
}
