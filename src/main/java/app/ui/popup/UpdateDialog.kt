package app.ui.popup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/**
 * Update dialog: the new version and its notes; "update" opens the download address, "later"
 * closes it. A forced update has no "later" and cannot be cancelled.
 */
class UpdateDialog(
    private val activity: Activity,
    private val versionCode: String,
    private val versionDesc: String,
    private val downloadUrl: String,
    private val isForceUpdate: Boolean
) : BaseDialog(activity) {

    override val contentViewId: Int
        get() = R.layout.settings_update_dialog

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        // A forced update cannot be closed with back or an outside tap.
        setCancelable(!isForceUpdate)
        // "1.2.0" is shown as "V1.2.0".
        findViewById<TextView>(R.id.update_version).text = "V$versionCode"
        findViewById<TextView>(R.id.update_desc).text = versionDesc
        findViewById<View>(R.id.update_later).visibility = if (isForceUpdate) View.GONE else View.VISIBLE
        findViewById<View>(R.id.update_later).setOnClickListener { dismiss() }
        findViewById<View>(R.id.update_now).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A forced update stays open after the download address is opened. Returning to the
            // app shows it again.
            if (!isForceUpdate) dismiss()
        }
    }
}
