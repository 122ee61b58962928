/*
 * Checks whether every runtime permission for one feature, picked by type, is granted.
 * PERMISSION_CAMERA needs the camera permission, and PERMISSION_FILE needs both external storage
 * read and write.
 */
package app.util

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(val context: Context, val type: Int) {

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
    }

    fun hasRequiredPermissions(): Boolean {
        when (type) {
            PERMISSION_CAMERA -> return hasAllPermissions(permission.CAMERA)
            PERMISSION_FILE -> return hasAllPermissions(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE
            )
        }
        // Any other type value reports false.
        return false
    }

    fun hasAllPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            // The loop stops at the first denied permission, and an empty list returns true.
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }

    companion object {
        const val PERMISSION_CAMERA = 1
        const val PERMISSION_FILE = 2
    }
}
