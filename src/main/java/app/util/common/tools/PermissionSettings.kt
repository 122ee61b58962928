package app.util.common.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's page in the system settings, where permissions are switched on. */
object PermissionSettings {
    /**
     * The package Uri opens this app's own details page rather than the list of apps.
     */
    fun open(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
