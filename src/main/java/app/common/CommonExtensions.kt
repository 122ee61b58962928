/*
 * Top-level helpers shared across the app: bitmap editing and saving, storage and memory queries,
 * phone-number checks, login and permission gates, timed `CoreLuck` loads, and view utilities.
 * Gate functions such as `runIfLoggedIn`, `checkPermission`, `checkStorageAndRun` and the `show…`
 * functions take a callback and run it only once their condition is met. If the condition fails,
 * they show a dialog, open a screen or show a toast instead. Each `show…` function pairs
 * `CoreLuck.loadV` with a 5-second fallback on one of three shared main-looper handlers, and an
 * `AtomicBoolean` makes the callback fire once. Click debouncing keeps its state in two view tags,
 * which `clickWithTrigger`, `applyDebounce` and `isClickAllowed` all read and write.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.syderio.dialog.PermissionTipDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.DimenUtils
import app.util.PrefsHelper
import app.util.ToastUtils
import app.widget.showAppWidget
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.tools.KernelMmkvUtils
import com.app.core.di.AppContextHolder
import com.javax.core.common.CoreLuck
import com.javax.core.listener.LuckListener
import com.weather.forecast.ui.login.LoginActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.PermissionAgreeDialog
import com.tj.weather.daysnow.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import org.jetbrains.anko.startActivity

/**
 * `runIfLoggedIn` opens this screen when the stored login flag is false.
 */
fun startLoginActivity(context: FragmentActivity) {
    context.startActivity<LoginActivity>()
}

/**
 * These runtime permission name arrays are passed to `checkPermission` and `hasPermissions`.
 */
val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)


/**
 * Returns true only if `hasPermission` grants every name, so an empty argument list yields true.
 */
fun hasPermissions(vararg permissions: String) = permissions.all { hasPermission(it) }

/**
 * Draws the text in staggered rows, rotated by -30 degrees, onto a copy of `source` and returns
 * that copy. The function recycles `source`, so the caller must not use it afterwards.
 */
fun addWatermark(context: Context, source: Bitmap, text: String): Bitmap? {
    val width = source.width
    val height = source.height
    val config = source.config

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //设置字体颜色
    textPaint.color = context.resources.getColor(R.color.fmvle_thtyq)
    //设置字体大小
    textPaint.textSize = DimenUtils.sp2px(14f)
    //抗锯齿
    textPaint.isAntiAlias = true

    // `Canvas` needs a mutable bitmap, and decoded bitmaps are often immutable, so the drawing
    // goes onto a mutable copy.
    val bitmap = source.copy(config, true)

    val canvas = Canvas(bitmap)

    //保存
    canvas.save()

    //旋转角度
    canvas.rotate(-30f)
    // Rows start one image width to the left so that the rotated text still reaches the corners.
    // Odd rows shift by one text width and each step is two text widths. For example, with a width
    // of 1000 and text 100 wide, even rows draw at -1000, -800 … 800 and odd rows at -900 … 900.
    val textWidthInCanvas = textPaint.measureText(text)

    // Rows are spaced a tenth of the height plus 80 px. For a height of 2000, the baselines fall
    // at 200, 480, 760 and so on.
    val textHeightInCanvas = height / 10

    var row = 0
    // The loop bound is the longer side, height when portrait and width when landscape. The two
    // branches differ only in that bound.
    if (height > width) {
        var y = textHeightInCanvas
        while (y <= height) {
            // 奇数行错开一个文字宽度
            var x = textWidthInCanvas * (row % 2) - width.toFloat()
            while (x < width.toFloat()) {
                canvas.drawText(text, x, y.toFloat(), textPaint)
                //x轴偏移量
                x += textWidthInCanvas * 2
            }
            //y轴偏移量
            y += textHeightInCanvas + 80
            row++
        }
    } else {
        var y = textHeightInCanvas
        while (y <= width) {
            // 奇数行错开一个文字宽度
            var x = textWidthInCanvas * (row % 2) - width.toFloat()
            while (x < width.toFloat()) {
                canvas.drawText(text, x, y.toFloat(), textPaint)
                //x轴偏移量
                x += textWidthInCanvas * 2
            }
            //y轴偏移量
            y += textHeightInCanvas + 80
            row++
        }
    }

    // Only the copy is returned, so the source is recycled once the copy holds the drawing.
    source.recycle()
    //把之前保存的状态恢复掉
    canvas.restore()
    return bitmap
}

/**
 * Free bytes on the external storage volume, computed as available blocks times block size. Both
 * values are widened to `Long` before multiplying so the product cannot overflow an `Int`.
 */
fun getAvailableExternalStorage(): Long {
    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    val blockSize = stat.blockSize.toLong()
    val availableBlock = stat.availableBlocks.toLong()
    return availableBlock * blockSize
}

/**
 * `FileOutputStream` truncates an existing destination, so the old contents are lost even if the
 * copy later fails.
 */
fun copyFile(oldFilePath: String, newFilePath: String): Int {
    return try {
        FileInputStream(oldFilePath).use { oldFile ->
            FileOutputStream(newFilePath).use { newFile ->
                val buff = ByteArray(1024)
                var read: Int
                // This copies in 1 KB chunks until read returns -1 at end of stream. The function
                // returns 0 on success and -1 on any exception; both streams are closed either way.
                while (oldFile.read(buff).also { read = it } > 0) {
                    newFile.write(buff, 0, read)
                }
            }
        }
        0
    } catch (e: Exception) {
        -1
    }
}

/**
 * Returns a new, filtered copy rotated by `degrees`, and a null input gives null. Unlike
 * `rotateBitmapRecycle`, it leaves the source alive.
 */
fun rotateBitmap(source: Bitmap?, degrees: Int): Bitmap? {
    if (source != null) {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
    return source
}




/**
 * Matches 11 digits that start with 1 and whose second digit is 3–9. For null, `!!` throws, the
 * exception is caught, and the function returns false.
 */
fun isMobileNumber(mobiles: String?): Boolean {
    return try {
        val regex =
            "^1[3-9]\\d{9}$".toRegex()
        mobiles!!.matches(regex)
    } catch (e: Exception) {
        false
    }
}

/**
 * Keeps characters 0–2 and 7 onward and puts "****" in between, so "12345678901" becomes
 * "123****8901". Input shorter than 7 characters makes `substring` throw, and the function returns
 * "".
 */
fun maskPhoneNumber(phoneNumber: String): String {
    return try {
        val replacement = "****"
        // 替换手机号中间四位
        val start = phoneNumber.substring(3, 7)
        val star = start.replace(start, replacement) // 替换成****
        val end = phoneNumber.substring(0, 3)
        val end2 = phoneNumber.substring(7)
        end + star + end2
    } catch (e: Exception) {
        ""
    }
}



/**
 * Reads the first line of /proc/meminfo, "MemTotal: N kB", divides N kB by 1024×1024 and rounds
 * up. For example, 3,800,000 kB gives 3.62, which rounds up to "4GB". Any read or parse failure
 * leaves `firstLine` null, or the exception escapes before the result is built.
 */
fun getTotalMemory(): String {
    var totalMemorySize: Int
    var reader: BufferedReader? = null
    var firstLine: String? = null
    try {
        reader = BufferedReader(FileReader("/proc/meminfo"), 4096)
        firstLine = reader.readLine()
        // Splitting on runs of whitespace gives ["MemTotal:", N, "kB"], so index 1 is the kB
        // figure.
        val firstLineItems = firstLine.split(Regex("\\s+")).dropLastWhile { it.isEmpty() }.toTypedArray()
        firstLine = firstLineItems[1]
        reader.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    totalMemorySize = if (firstLine != null) {
        (Math.ceil((firstLine.toFloat() / (1024 * 1024)).toDouble()).toInt())
    } else {
        0
    }
    return ("$totalMemorySize").toString() + "GB"
}

/**
 * Reads the persisted login flag under `CacheStore.IS_LOGIN`.
 */
fun isLogin(): Boolean = PrefsHelper.getBoolean(CacheStore.IS_LOGIN)

/**
 * If logged in, runs the callback and returns true. Otherwise it opens the login screen and
 * returns false, and the callback is not kept for later.
 */
fun FragmentActivity.runIfLoggedIn(callback: (()->Unit)? = null): Boolean {
    return if (isLogin()) {
        callback?.invoke()
        true
    } else {
        startLoginActivity(this)
        false
    }
}

/**
 * True if any character lies in U+4E00–U+9FA5 or the text ends with an uppercase "N". A null
 * argument throws from `!!`, which is not caught here.
 */
fun hasChineseOrEndsWithN(text: String?): Boolean {
    val pattern = Pattern.compile("[\u4e00-\u9fa5]") // 匹配中文的正则表达式
    val matcher = pattern.matcher((text)!!)
    return matcher.find() || text.endsWith("N")
}

/**
 * Treats the receiver as epoch milliseconds and formats it in the default locale and time zone. A
 * new `SimpleDateFormat` is built on each call, so no formatter is shared between threads.
 */
fun Long.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Null or empty input returns "" without calling the HTML parser.
 */
fun String?.fromHtml(): CharSequence {
    return if (this == null || this.isEmpty()) {
        ""
    } else {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}


// 反复除以 base，最多 4 次，直到不大于 base
fun scaleDown(value: Float, base: Float): Int {
    var result = value
    var count = 0
    // For example, value 1,500,000 with base 1000 becomes 1500, then 1.5, and returns 1. The cap
    // of four divisions means 5e15 with base 1000 stops at 5000. The final `toInt` truncates
    // toward zero.
    while (result > base && count < 4) {
        result /= base
        count++
    }
    return result.toInt()
}

/**
 * On Android 11 (API 30) and later, all-files access is required, and without it a toast appears
 * and the callback is dropped. Below that version, the callback runs directly.
 */
fun checkStorageAndRun(callback: (()->Unit)? = null) {
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
        ToastUtils.show("无法使用文件权限")
    }else{
        callback?.invoke()
    }
}

/**
 * Rounds the data partition's total size up to the next tier, where each entry of `parts` is n ×
 * 2^30 bytes. For example, 120e9 bytes is above 64 GiB (68.7e9) but not above 128 GiB (137.4e9),
 * so the label is "128GB".
 */
fun getStorageSizeLabel(): String {
    val stat = StatFs(Environment.getDataDirectory().path)
    val blockSize = stat.blockSizeLong
    val blockCount = stat.blockCountLong
    val totalSize = blockSize * blockCount
    val parts = longArrayOf(
        2 * 1024L.shl(20),
        4 * 1024.shl(20).toLong(),
        8 * 1024.shl(20).toLong(),
        16 * 1024.shl(20).toLong(),
        32 * 1024.shl(20).toLong(),
        64 * 1024.shl(20).toLong(),
        128 * 1024.shl(20).toLong(),
        256 * 1024.shl(20).toLong(),
        512 * 1024.shl(20).toLong(),
        1024 * 1024.shl(20).toLong(),
        2048 * 1024.shl(20).toLong()
    )
    val titles = arrayOf("2GB", "4GB", "8GB", "16GB", "32GB", "64GB", "128GB", "256GB", "512GB", "1024GB", "2048GB")
    var i = 0
    while (i < parts.size) {
        if (totalSize <= parts[i]) break
        if (i == 11) i -= 1
        i++
    }
    return "${titles[i]}"
}

/**
 * The two branches start different settings screens, each with its own request code: all-files
 * access if it is missing on API 30+, otherwise this package's write-settings screen.
 */
fun openPermissionSettings(activity: FragmentActivity,dialog: DialogInterface,which:Int ){
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
        activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE_MANAGE_STORAGE)
    }else{
        val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS)
    }
}
// type 2：仅文件权限；type 4：文件权限加修改系统设置权限
fun FragmentActivity.checkPermission(permissions: Array<String>, type: Int = 1, callback: (()-> Unit)? = null){
    // On API 30+, types 2 and 4 either show the settings prompt or run the callback, then return
    // early. Every other type, and all types below API 30, fall through to the runtime-permission
    // path below.
    when (type) {
        2 -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
                    AlertDialog.Builder(this).setMessage("本程序需要您同意允许访问所有文件权限")
                        .setPositiveButton("确定") { dialog, which -> openManageStorageSettings(this, dialog, which) }.show()
                }else{
                    callback?.invoke()
                }
                return
            }
        }
        4 -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // `&&` binds tighter than `||`, so the prompt shows if all-files access is missing
                // or writing system settings is not allowed.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() || !Settings.System.canWrite(this)){
                    AlertDialog.Builder(this).setMessage("本程序需要您同意允许访问所有文件权限和修改系统设置权限")
                        .setPositiveButton("确定") { dialog, which -> openPermissionSettings(this, dialog, which) }.show()
                }else{
                    callback?.invoke()
                }
                return
            }
        }
    }
    // Type 4 also requires that writing system settings is allowed, not just the runtime
    // permissions.
    val cond =  if (type == 4) {
    hasPermissions(*permissions) && Settings.System.canWrite(this)
} else {
    hasPermissions(*permissions)
    }
    if (cond) {
        callback?.invoke()
    } else {
        // The agree dialog comes first, and permissions are requested only after `onAgree`.
        // `RxPermissions` emits true only when all requested permissions are granted. If it emits
        // false, `PermissionTipDialog` is shown instead. If the user never agrees, the callback is
        // not run.
        PermissionAgreeDialog(this, type).apply {
            setAgreeListener(object : PermissionAgreeDialog.OnAgreeListener {
                override fun onAgree() {
                    RxPermissions(this@checkPermission).request(*permissions).subscribe {
                        if (it) {
                            callback?.invoke()
                        }else{
                            PermissionTipDialog(this@checkPermission,type).show()
                        }
                    }
                }
            })
        }.show()
    }
}

/**
 * These codes arrive in the activity's `onActivityResult` and distinguish the two settings
 * screens.
 */
val REQUEST_CODE_MANAGE_STORAGE = 1111
val REQUEST_CODE_WRITE_SETTINGS = 105

/**
 * Opens the all-files-access screen with no version check; the type-2 branch calls it only on API
 * 30+.
 */
fun openManageStorageSettings(activity: FragmentActivity,dialog: DialogInterface,which:Int ){
    val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
    activity.startActivityForResult(intent, REQUEST_CODE_MANAGE_STORAGE)
}

/**
 * 检测是否支持固定桌面小部件，已创建过或8.0以下系统不支持
 */
fun isAppWidgetPinSupported(context: Context?): Boolean {
    if (KernelMmkvUtils.getBoolean("isCreateAppWidget", false)) return false
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
    return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported
}

/**
 * Resolves `attr` through the theme, following references, into this `TypedValue` and returns its
 * `resourceId`. That id is 0 when the attribute resolves to a literal value rather than a
 * resource.
 */
fun TypedValue.resolveAttribute(attr: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(attr, this, true)
    return resourceId
}



fun Context.getPackageInfo(): PackageInfo{
    return packageManager.getPackageInfo(packageName, 0)
}



/**
 * Writes the bitmap as a JPEG at quality 100, which drops any alpha channel. It returns true only
 * after flush and close succeed, and false on `FileNotFoundException` or `IOException`.
 */
fun saveBitmap(bm: Bitmap, f: File?): Boolean {
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(f)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
        }
        return false
    }

/**
 * A layout id of -1 returns the receiver without inflating. With `attachToRoot` true, `inflate`
 * returns this group rather than the new child.
 */
fun ViewGroup.inflateView(@LayoutRes layoutId: Int, attachToRoot: Boolean = true) =
    if (layoutId == -1) this else LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * When `isKernelAppShow` is false, the callback runs at once. Otherwise the callback runs once, on
 * `onClose` or after the 5-second timer, whichever comes first. `onSuccess` cancels the timer, so
 * after a success the callback waits for `onClose`. When `getLuckBusiness()` equals 7, a different
 * position id is looked up.
 */
fun Activity.showInterstitialAd(callback:(()->Unit)? = null) {
    if (KernelTool.isKernelAppShow()) {
        val done = AtomicBoolean()
        CoreLuck.loadV(this,if(KernelTool.getLuckBusiness() == 7) KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_NATIVE_RENDER)) else  KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_INTERSTITIAL)),true,object: LuckListener{
            override fun onClose() {
                // `removeCallbacksAndMessages(null)` clears every pending runnable on this shared
                // handler, including timers posted by other calls that use it.
                interstitialHandler.removeCallbacksAndMessages(null)
                if (done.compareAndSet(false, true)) callback?.invoke()
            }

            override fun onSuccess() {
                interstitialHandler.removeCallbacksAndMessages(null)
            }
        })
        interstitialHandler.postDelayed({
            if (done.compareAndSet(false, true)) callback?.invoke()
        },5 * 1000)
    } else {
        interstitialHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}
/**
 * Does nothing unless `isKernelAppShow` is true, and passes the container and position through to
 * `loadN`.
 */
fun Activity.loadNativeAd(viewGroup: ViewGroup, position: Int = 0) {
    if (KernelTool.isKernelAppShow()) {
        CoreLuck.loadN(this,KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_NATIVE)),viewGroup,true,position)
    }
}



/**
 * A main-looper handler shared by every `showInterstitialAd` call. The 5-second fallbacks run on
 * the UI thread.
 */
val interstitialHandler = Handler(Looper.getMainLooper())

/**
 * Finishes on `onRewardClose` instead of `onClose`. `onError` only shows a toast and leaves the
 * timer running, so the callback still fires after 5 seconds unless `onSuccess` has already
 * cancelled the timer.
 */
fun Activity.showRewardVideoAd(callback:(()->Unit)? = null ) {
    if (KernelTool.isKernelAppShow()) {
        val done = AtomicBoolean()
        CoreLuck.loadV(this,KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_REWARDVIDEO)),true,object: LuckListener{
            override fun onRewardClose(type: Int, rewardBean: String?) {
                rewardVideoHandler.removeCallbacksAndMessages(null)
                if (done.compareAndSet(false, true)) callback?.invoke()

            }

            override fun onError() {
                ToastUtils.show("看完激励视频才可解锁使用哦")
            }

            override fun onSuccess() {
                rewardVideoHandler.removeCallbacksAndMessages(null)
            }
        })
        rewardVideoHandler.postDelayed({
            if (done.compareAndSet(false, true)) callback?.invoke()
        },5 * 1000)
    } else {
        rewardVideoHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * When `getLuckBusiness()` equals 7, a null model is passed to `loadV`. This function shares
 * `fullVideoHandler` with `showFullVideoAdDirect`, so either one can cancel the other's pending
 * timer.
 */
fun Activity.showFullVideoAd( callback:(()->Unit)? = null) {
    if (KernelTool.isKernelAppShow()) {
        val done = AtomicBoolean()
        CoreLuck.loadV(this,if(KernelTool.getLuckBusiness() == 7)null else  KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_FULLVIDEO)),true,object: LuckListener{
            override fun onClose() {
                fullVideoHandler.removeCallbacksAndMessages(null)
                if (done.compareAndSet(false, true)) callback?.invoke()
            }

            override fun onSuccess() {
                fullVideoHandler.removeCallbacksAndMessages(null)
            }
        })
        fullVideoHandler.postDelayed({
            if (done.compareAndSet(false, true)) callback?.invoke()
        },5 * 1000)
    } else {
        fullVideoHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * The main-looper handler used by both full-video functions.
 */
val fullVideoHandler = Handler(Looper.getMainLooper())

/**
 * Uses the same position id as `showRewardVideoAd` but finishes on `onClose`, and passes null to
 * `loadV` when `getLuckBusiness()` equals 7.
 */
fun Activity.showRewardVideo(callback:(()->Unit)? = null) {
    if (KernelTool.isKernelAppShow()) {
        val done = AtomicBoolean()
        CoreLuck.loadV(this,if(KernelTool.getLuckBusiness() == 7)null else  KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_REWARDVIDEO)),true,object: LuckListener{
            override fun onClose() {
                rewardVideoHandler.removeCallbacksAndMessages(null)
                if (done.compareAndSet(false, true)) callback?.invoke()
            }

            override fun onSuccess() {
                rewardVideoHandler.removeCallbacksAndMessages(null)
            }
        })
        rewardVideoHandler.postDelayed({
            if (done.compareAndSet(false, true)) callback?.invoke()
        },5 * 1000)
    } else {
        rewardVideoHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * `rewardVideoHandler` is shared by `showRewardVideoAd` and `showRewardVideo`.
 */
val rewardVideoHandler = Handler(Looper.getMainLooper())

/**
 * Has the same body as `showFullVideoAd`, including the null model when `getLuckBusiness()` equals
 * 7.
 */
fun Activity.showFullVideoAdDirect( callback:(()->Unit)? = null) {
    if (KernelTool.isKernelAppShow()) {
        val done = AtomicBoolean()
        CoreLuck.loadV(this,if(KernelTool.getLuckBusiness() == 7)null else  KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_FULLVIDEO)),true,object: LuckListener{
            override fun onClose() {
                fullVideoHandler.removeCallbacksAndMessages(null)
                if (done.compareAndSet(false, true)) callback?.invoke()
            }

            override fun onSuccess() {
                fullVideoHandler.removeCallbacksAndMessages(null)
            }
        })
        fullVideoHandler.postDelayed({
            if (done.compareAndSet(false, true)) callback?.invoke()
        },5 * 1000)
    } else {
        fullVideoHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}


/**
 * `View.setTag(int, Object)` rejects keys whose top byte is below 2. Both keys are about 1.12e9,
 * with a top byte of 66, so they are accepted.
 */
private const val DEBOUNCE_TIME_TAG = 1123461123
private const val LAST_CLICK_TIME_TAG = 1123460103
fun <T : View> T.setDebounceTime(t: Long) {
    setTag(DEBOUNCE_TIME_TAG, t)
}

/**
 * Falls back to 600 ms when no debounce time has been set.
 */
fun <T : View> T.getDebounceTime(): Long {
    return if (getTag(DEBOUNCE_TIME_TAG) != null) getTag(DEBOUNCE_TIME_TAG) as Long else 600
}

fun <T : View> T.setLastClickTime(t: Long) {
    setTag(LAST_CLICK_TIME_TAG, t)
}

/**
 * The default of -601 makes the first click always pass the check.
 */
fun <T : View> T.getLastClickTime(): Long {
    return if (getTag(LAST_CLICK_TIME_TAG) != null) getTag(LAST_CLICK_TIME_TAG) as Long else -601
}

/**
 * Every call records the current time, even for rejected clicks. With a 600 ms window, clicks at
 * 0, 500 and 1000 ms give pass, reject, reject (1000 − 500 < 600).
 */
fun <T : View> T.isDebounced(): Boolean {
    val now = System.currentTimeMillis()
    val result = now - getLastClickTime() >= getDebounceTime()
    setLastClickTime(now)
    return result
}

/**
 * Replaces any existing click listener and stores the window in the view tag. The block runs only
 * when `isDebounced` passes.
 */
fun <T : View> T.clickWithTrigger(debounceTime: Long = 600L, block: (T) -> Unit){
    this.setDebounceTime(debounceTime)
    setOnClickListener {
        if (isDebounced()) {
            block(it as T)
        }
    }
}

/**
 * These helpers resolve strings and colors through the view's or receiver's context.
 */
fun View.getStringFromView(resId:Int) = this.context.getStringCompat(resId)
fun View.getColorFromView(resId:Int) = this.context.getColorCompat(resId)
fun Context.getStringCompat(textRes:Int) = this.resources.getString(textRes)
fun Context.getColorCompat(resId:Int) = ContextCompat.getColor(this,resId)

/**
 * 获取当前可用内存
 */
fun getAvailableMemory(context: Context): Long {
    // Returns `availMem`, the free system memory in bytes as reported by `ActivityManager`.
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val outInfo = ActivityManager.MemoryInfo()
    activityManager!!.getMemoryInfo(outInfo)
    return outInfo.availMem
}
/**
 * Takes a brightness from 0 to 1 for this window only. A negative value returns control to the
 * system setting.
 */
fun Activity.setWindowBrightness(brightness:Float){
    val lp = window.getAttributes()
    lp.screenBrightness = brightness
    window.setAttributes(lp)
}
/**
 * Focus is requested first because `showSoftInput` acts on the focused view.
 */
fun View.showKeyboard(){
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
/**
 * Uses this view's window token, so the view must be attached to a window.
 */
fun View.hideKeyboard(){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken,0)
}
/**
 * Only stores the window for later `isDebounced` or `isClickAllowed` checks, and returns the view
 * for chaining.
 */
inline fun <T : View> T.applyDebounce(delay: Long = 600L) = apply {
    setDebounceTime(delay)
}

/**
 * Sets a plain click listener with no debouncing.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(it as T) }
}

/**
 * Counts as a click, because `isDebounced` records the time even when it rejects.
 */
fun View.isClickAllowed() = isDebounced()

/**
 * Checks against the app context from `AppContextHolder`. Below API 23, permissions are granted at
 * install, so this returns true.
 */
fun hasPermission(s:String ) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    ContextCompat.checkSelfPermission(AppContextHolder.getContext(), s ) == PackageManager.PERMISSION_GRANTED
else
    true
fun tryShowAppWidget(context: Context?) {
    // Pinning is attempted only when it is supported, not yet created, and KernelTool.isKMarker()
    // holds. Any exception from showAppWidget is swallowed.
    if(isAppWidgetPinSupported(context) && KernelTool.isKMarker())
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                showAppWidget(context!!)
            } catch (e: Exception) {
            }
        }

    }
}

/**
 * Rotates the bitmap and recycles the input unless `createBitmap` returned that same instance,
 * which can happen for a zero-degree rotation. A null input throws from `!!`.
 */
fun rotateBitmapRecycle(degrees: Int, bitmap: Bitmap?): Bitmap? {
    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    val rs=Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
    if(rs!=bitmap && !bitmap.isRecycled) {
        bitmap.recycle()
    }
    return rs
}
/**
 * Persists the id under "notebook_id", which `getNotebookId` reads back.
 */
fun setNotebookId(id:Int){
    PrefsHelper.setInt("notebook_id", id)
}
fun getNotebookId() = PrefsHelper.getInt("notebook_id")

/**
 * Puts a blurred picture of this activity's window behind the view: the window is drawn at an
 * eighth of its size and stretched back with filtering.
 */
fun Activity.setBlurBackground(view: View) {
    val decor = window.decorView
    // `maxOf(1, …)` keeps each side at least 1 px because `createBitmap` throws on zero. For
    // example, a 1080×2340 decor view gives a 135×292 bitmap.
    val small = Bitmap.createBitmap(maxOf(1, decor.width / 8), maxOf(1, decor.height / 8), Bitmap.Config.ARGB_8888)
    Canvas(small).apply { scale(1 / 8f, 1 / 8f); decor.draw(this) }
    view.background = BitmapDrawable(resources, small).apply { isFilterBitmap = true }
}
