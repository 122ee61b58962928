package app.common

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * The helpers of CommonExtensions.kt under the names screens call them by. Login gates open the
 * login screen instead of the action when the user is not logged in; ad gates show the ad first
 * and run the action after it.
 */
object CommonUtils {

    /**
     * Each of these is a getter that reads the package-level value on every access, so it always
     * matches CommonExtensions.kt.
     */
    val CAMERA_PERMISSIONS get() = app.common.CAMERA_PERMISSIONS
    val REQUEST_CODE_WRITE_SETTINGS get() = app.common.REQUEST_CODE_WRITE_SETTINGS
    /**
     * Same value as REQUEST_CODE_WRITE_SETTINGS under a second name.
     */
    val requestCodeSettings get() = app.common.REQUEST_CODE_WRITE_SETTINGS

    fun getManageStorageRequestCode() = REQUEST_CODE_MANAGE_STORAGE
    fun getPermissions() = STORAGE_PERMISSIONS

    // Login gates
    fun isLogin() = app.common.isLogin()
    /**
     * All seven login gates pass the same arguments to runIfLoggedIn and differ only in name.
     * Changing the gate behaviour means changing runIfLoggedIn.
     */
    fun runIfLoggedIn(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun checkLogin(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun checkLoginThen(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun runWithLogin(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun runAfterLogin(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun runIfAllowed(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)
    fun runAction(activity: FragmentActivity, callback: () -> Unit) = activity.runIfLoggedIn(callback)

    // Permission gates
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, type: Int, callback: () -> Unit) =
        activity.checkPermission(permissions, type, callback)
    /**
     * Always asks for STORAGE_PERMISSIONS with type 2. runIfGranted and runWithManageStorage go
     * through this same request and never use getManageStorageRequestCode.
     */
    fun runWithPermission(activity: FragmentActivity, callback: () -> Unit) =
        activity.checkPermission(STORAGE_PERMISSIONS, 2, callback)
    fun runIfGranted(activity: FragmentActivity, callback: () -> Unit) = runWithPermission(activity, callback)
    fun runWithManageStorage(activity: FragmentActivity, callback: () -> Unit) = runWithPermission(activity, callback)
    /**
     * These three take no activity and only call checkStorageAndRun. showRewardVideo shows no ad
     * here.
     */
    fun runAfterStorageGranted(callback: () -> Unit) = checkStorageAndRun(callback)
    fun runAfterSettings(callback: () -> Unit) = checkStorageAndRun(callback)
    fun showRewardVideo(callback: () -> Unit) = checkStorageAndRun(callback)

    // Ads: the native ad fills the given container; the gates run the action after the ad
    fun loadNativeAd(activity: Activity, container: ViewGroup, position: Int = 0) = activity.loadNativeAd(container, position)
    /**
     * Each of these fills the container with the native ad at the extension's default position.
     * None shows a separate banner or interstitial.
     */
    fun showBanner(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    fun loadBanner(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    fun loadAd(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    fun show(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    fun showLayout(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    fun showInterstitial(activity: Activity, container: ViewGroup) = activity.loadNativeAd(container)
    /**
     * All three ad gates call showInterstitialAd, so the callback runs after the ad as the class
     * comment describes.
     */
    fun showAdThen(activity: Activity, callback: () -> Unit) = activity.showInterstitialAd(callback)
    fun runAfterInterstitial(activity: Activity, callback: () -> Unit) = activity.showInterstitialAd(callback)
    fun runWithAdGate(activity: Activity, callback: () -> Unit) = activity.showInterstitialAd(callback)

    /**
     * Ignores the activity and runs the action at once, with no login, permission or ad gate.
     */
    fun launchClick(activity: Activity, action: () -> Unit) = action()

    fun setClickListener(view: View, block: (View) -> Unit) = view.clickWithTrigger(block = block)
    fun hideKeyboard(view: View) = view.hideKeyboard()

    // Bitmaps, files, sizes
    fun saveBitmap(bitmap: Bitmap, file: File?) = app.common.saveBitmap(bitmap, file)
    fun rotateBitmap(source: Bitmap?, degrees: Int) = app.common.rotateBitmap(source, degrees)
    fun rotateBitmapRecycle(degrees: Int, bitmap: Bitmap?) = app.common.rotateBitmapRecycle(degrees, bitmap)
    fun maskPhoneNumber(phone: String) = app.common.maskPhoneNumber(phone)
    fun getTotalMemory() = app.common.getTotalMemory()
    fun getAvailableMemory(activity: Activity) = app.common.getAvailableMemory(activity)
    fun getAvailableExternalStorage() = app.common.getAvailableExternalStorage()
    fun getStorageSizeLabel() = app.common.getStorageSizeLabel()
    /**
     * The Long becomes a Float before scaling, so byte counts above 2^24 lose their low-order
     * digits.
     */
    fun toGb(bytes: Long, base: Float) = scaleDown(bytes.toFloat(), base)
}
