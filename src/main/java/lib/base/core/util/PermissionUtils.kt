package lib.base.core.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.common.lib.utils.AppSettingsLauncher

object PermissionUtils {
    /** True when every one of the permissions is granted. */
    @JvmStatic
    fun hasPermissions(permissions: Array<String>, context: Context) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * This only hands off to AppSettingsLauncher.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity) = AppSettingsLauncher.open(activity)
}
