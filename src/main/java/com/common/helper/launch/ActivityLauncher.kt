package com.common.helper.launch

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.common.checkPermission
import app.common.checkStorageAndRun
import app.common.runIfLoggedIn
import app.common.showInterstitialAd
import java.io.File

/**
 * The translation screens' names for the helpers of app/common/CommonExtensions.kt.
 */
object ActivityLauncher {

    val CAMERA_PERMISSIONS get() = app.common.CAMERA_PERMISSIONS
    val REQUEST_CODE_WRITE_SETTINGS get() = app.common.REQUEST_CODE_WRITE_SETTINGS

    fun runIfLoggedIn(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)

    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, type: Int, callback: () -> Unit) =
        activity.checkPermission(permissions, type, callback)

    /** Storage (type 2) before the action. */
    fun runWithStoragePermission(activity: FragmentActivity, callback: () -> Unit) =
        activity.checkPermission(app.common.STORAGE_PERMISSIONS, 2, callback)

    /** After the settings screen: runs the action once file access is there. */
    fun runCallbackSafe(callback: () -> Unit) = checkStorageAndRun(callback)

    /** The interstitial first, the action when it closes. */
    fun checkAdAndRun(activity: FragmentActivity, callback: () -> Unit) = activity.showInterstitialAd(callback)

    fun saveBitmap(bitmap: Bitmap, file: File?) = app.common.saveBitmap(bitmap, file)

    /** The comic preview's gates: an effect after the interstitial, a save with storage access. */
    fun launchForEffect(activity: FragmentActivity, callback: () -> Unit) = checkAdAndRun(activity, callback)
    fun launchForSave(activity: FragmentActivity, callback: () -> Unit) = runWithStoragePermission(activity, callback)
}
