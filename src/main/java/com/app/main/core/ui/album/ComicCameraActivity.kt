/*
 * Runs a CameraX screen that shows a live preview, switches between the front and back lens,
 * toggles flash and takes a single photo into an app folder on external storage. initView wires
 * the buttons and posts startCamera onto the preview view so that its display is attached first;
 * startCamera fetches the ProcessCameraProvider asynchronously, and bindCameraUseCases then binds
 * the preview, capture and analysis use cases to this activity's lifecycle. The capture button
 * goes through a permission request to takePicture, whose saved callback hands the file to
 * saveImage on the UI thread. saveImage may rewrite the image with rotation and a horizontal flip
 * depending on device and lens, returns the path as the activity result and finishes. lensFacing,
 * flashMode and imageCapture are shared state read across these steps, and a display listener
 * keeps the capture rotation up to date.
 */
package com.app.main.core.ui.album

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.bridenia.calc.base.BaseActivity
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R
import app.common.CommonUtils
import com.syderio.dialog.PermissionTipDialog
import app.util.ClickBinder
import common.util.core.core.CornerTransform
import app.util.FileUtils
import common.util.core.core.ImageUtils
import app.util.PrefsHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class ComicCameraActivity : BaseActivity() {
    /**
     * Read from the "isTake" extra. When true, saveImage also registers the file with the media
     * store and broadcasts a scan before returning the result.
     */
    var isTake: Boolean = false
    private var preview: Preview? = null
    private var cameraProvider: ProcessCameraProvider? = null;
    private var wmPermissionsDialog: PermissionTipDialog? = null;
    private var imageCapture: ImageCapture? = null;
    /**
     * Set in the capture callback, falling back to a file URI when CameraX reports none, and then
     * passed to saveImage.
     */
    var savedUri: Uri? = null;
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Starts on the front lens. toggleCamera flips it and rebinds; takePicture uses it to choose
     * the mirror default, and saveImage uses it to choose which photos to post-process.
     */
    private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA;
    var intentType: Int = 1;
    /**
     * Holds -1 until the posted runnable stores the preview's display id, so onDisplayChanged
     * ignores events until then.
     */
    private var displayId: Int = -1;

    //初始化显示管理器
    private val displayManager by lazy { getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    override fun setLayoutId(): Int {
        return R.layout.aiygh_nechr;
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration stays in place until onDestroy and lets onEvent close this screen.
        EventBus.getDefault().register(this)
        // The gallery thumbnail is only loaded when read permission was already granted; otherwise
        // dataList stays empty and the thumbnail block below is skipped.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getSystemPhotoList(this)
        }
        isTake = intent.getBooleanExtra("isTake", false)
        intentType = intent.getIntExtra("type", 1);
        // The counter rises by one on each opening until it reaches 10 and then stays there; for
        // example, 9 becomes 10, and 10 stays 10.
        val cameraOpenCount = PrefsHelper.get().getInt("comera_dialog_count", 0)
        if (cameraOpenCount < 10) {
            PrefsHelper.get().putInt("comera_dialog_count", cameraOpenCount + 1)
        }

        // Must exist before startCamera runs, because both the analyzer and the capture callback
        // run on this single thread. onDestroy shuts it down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // With a null handler, callbacks are delivered on the calling thread's looper, which is
        // the main thread here.
        displayManager.registerDisplayListener(displayListener, null);
        findViewById<ImageView>(R.id.abgm_kvxrkja).run {
            // Inside run, flashMode resolves to the activity's observable property, so this
            // assignment also sets the button icon even though the value does not change.
            flashMode = ImageCapture.FLASH_MODE_OFF
            findViewById<ImageView>(R.id.abgm_kvxrkja).setOnClickListener {
                CommonUtils.runAction(this@ComicCameraActivity) {
                    // Any mode other than ON goes to OFF. imageCapture is updated in place so no
                    // rebind is needed. If the camera is not bound yet, the value is picked up
                    // later by setFlashMode(flashMode) in bindCameraUseCases.
                    flashMode = when (flashMode) {
                        ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
                        else -> ImageCapture.FLASH_MODE_OFF
                    }
                    imageCapture?.flashMode = flashMode
                }
            }

        }
        // 初始化相机
        findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).post {
            displayId = findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).display.displayId
            startCamera()
        }
        // The first entry is the last row the media query returned, because getSystemPhotoList
        // reverses the order.
        if (dataList.size > 0) {
            val path: String = dataList.get(0)
            // For example, at a density of 3.0 this gives 10 * 3 + 0.5 = 30.5 px.
            val radius: Float = dip2px(this, 10)
            val sharedTransform = CornerTransform(this, radius)
            sharedTransform.init(false, false, false, false);
            Glide.with(this).load(path).transform(sharedTransform)
                .into(findViewById<ImageView>(R.id.wuvyqnh_qgccl_qyxtavl))
        }
        findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.akuravr_nmmvndf_boksv).apply {
            ClickBinder.bind(this, object : ClickBinder.ClickListener {
                override fun onEventClick() {
                    CommonUtils.runAction(this@ComicCameraActivity) {
                        toggleCamera()
                    }

                }
            })

        }
        // Capture goes through the camera permission request first, so takePicture only runs once
        // the permission callback fires.
        findViewById<ImageView>(R.id.wihzlqy_cdsky_oetwhrx).apply {
            ClickBinder.bind(this, object : ClickBinder.ClickListener {
                override fun onEventClick() {
                    checkAndRequestPermission();
                }
            })
        }
    }

    /**
     * On return from the write-settings screen, capture is retried through
     * CommonUtils.runAfterSettings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CommonUtils.REQUEST_CODE_WRITE_SETTINGS) {
            CommonUtils.runAfterSettings {
                takePicture()
            }
        }
    }

    companion object {
        /**
         * These are about 1.333 and 1.778; aspectRatio compares the screen ratio against both.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }


    // 实现显示监听器
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // The elvis on Unit keeps the return type Unit when the view lookup yields null.
        override fun onDisplayChanged(displayId: Int) = findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy)?.let { view ->
            if (displayId == this@ComicCameraActivity.displayId) {
                Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    // 启动相机
    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // 绑定相机到生命周期
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so binding and the error toasts happen on the UI
        // thread. After a failure the camera stays unbound and imageCapture stays null.
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()  // 获取相机提供实例
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            }
            bindCameraUseCases(cameraProvider)
        }, ContextCompat.getMainExecutor(this))

    }

    // 绑定相机用例
    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider?) {
        // Throws on the main thread rather than leaving the screen without a camera.
        if (cameraProvider == null) {
            throw IllegalStateException("Camera initialization failed.")
        }

        // 获取屏幕信息
        val metrics = DisplayMetrics().also { findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).display.getRealMetrics(it) }
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).display.rotation
        // 构建预览用例
        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .setTargetResolution(Size(1080, 1920))
            .build()
        // 构建图像捕获用例
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(flashMode)
            .setTargetRotation(rotation)
            .setTargetResolution(Size(1080, 1920))
            .build()
        // 构建图像分析用例
        val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(1080, 1920))
            .setTargetRotation(rotation)
            .build()

        // Each frame must be closed, or ImageAnalysis stops delivering new frames.
        imageAnalyzer.setAnalyzer(cameraExecutor) { image ->
            image.imageInfo.rotationDegrees
            image.close()
        }
        // 取消所有用例绑定以确保生命周期正确
        cameraProvider.unbindAll()
        try {

            // 绑定生命周期并连接相机
            cameraProvider.bindToLifecycle(
                this,
                lensFacing,
                preview,
                imageCapture,
                imageAnalyzer
            )

            // The surface is attached only after a successful bind. If binding throws, the error
            // is just logged and the preview stays blank.
            preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).surfaceProvider)
        } catch (e: Exception) {
            Log.e("ComicCameraActivity", "Failed to bind use cases", e)
        }
    }

    // 拍摄照片
    private fun takePicture() {
        // Throws if capture is tapped before the provider future completes and the use cases are
        // bound.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        // With the "camera_mirror" pref unset, the back lens gets false (the default true,
        // negated) and the front lens gets true (the default false, negated). Setting the pref to
        // true turns off mirroring for both lenses.
        val metadata = ImageCapture.Metadata().apply {
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
                isReversedHorizontal = PrefsHelper.get().getBoolean("camera_mirror", true).not()
            } else {
                isReversedHorizontal = PrefsHelper.get().getBoolean("camera_mirror", false).not()
            }
        }
        // Creates the app folder on first use.
        if (!File(outputDirectory).exists()) {
            File(outputDirectory).mkdirs()
        }
        // 创建输出文件
        val outputFileName = "${System.currentTimeMillis()}.png"
        val file = File(
            outputDirectory,
            outputFileName
        )

        // 配置输出选项
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()

        // 拍照并保存
        imageCapture.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // 拍照失败回调
                override fun onError(exception: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exception.message}")
                    exception.printStackTrace()
                }

                // 拍照成功回调
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    if (output.savedUri == null) {
                        savedUri = Uri.fromFile(file)
                    } else {
                        savedUri = output.savedUri
                    }
                    // The callback runs on cameraExecutor, so the view changes are posted to the
                    // UI thread. saveImage then runs on the UI thread and ends the activity.
                    runOnUiThread {
                        // 更新UI显示拍摄结果
                        findViewById<PreviewView>(R.id.fkzbfb_ixiveuz_hlqyjoy).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lsodj_dfztfbf).visibility = View.GONE
                        findViewById<ImageView>(R.id.seye_wfnysmo_nlndma).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.qrktvxh_xswaaxd_tokmtra).visibility = View.GONE
                        Glide.with(this@ComicCameraActivity).load(savedUri)
                            .into(findViewById<ImageView>(R.id.seye_wfnysmo_nlndma))
                        saveImage(savedUri)
                    }
                }
            }
        )
    }

    // 计算宽高比
    private fun aspectRatio(width: Int, height: Int): Int {
        // For example, 1080x2400 gives 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so the
        // result is 16:9. 1200x1600 gives 1.333, which is 4:3. An exact tie goes to 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height).toDouble()
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    // 闪光模式，变更时同步按钮图标
    private var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        findViewById<ImageView>(R.id.abgm_kvxrkja).setImageResource(
            if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.ebps_pytlfa_nppcl else R.mipmap.iwcr_fpttu_yoiqbx
        )
    }


    /**
     * realPath is resolved from the URI by FileUtils, and any rewrite below overwrites that same
     * path. Every branch ends by setting the path string as the "imageUri" result and finishing.
     */
    private fun saveImage(savedUri: Uri?) {
        var realPath: String? = ""
        realPath = FileUtils.getRealPath(this, savedUri)
        // On API 29 and above, the first two manufacturer matches leave the saved file untouched.
        if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= 29) {
        } else if (Build.MANUFACTURER.uppercase() == "VIVO" && Build.VERSION.SDK_INT >= 29) {
        } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= 29) {
            // For this manufacturer, only back-lens photos are rewritten: decoded, rotated per
            // EXIF, mirrored horizontally, and re-encoded as PNG at the same path.
            var bitmap = BitmapFactory.decodeFile(realPath)
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
                val rotation = ImageUtils.getExifRotation(realPath)
                if (rotation != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, rotation)
                }
                // The rotation is applied before the flip. Flipping first and then rotating by 90
                // degrees would turn the image upside down instead of mirroring it left to right.
                val matrix = Matrix()
                matrix.postScale(-1f, 1f)
                val mBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
                if (!File(realPath).exists()) {
                    File(realPath).mkdirs()
                }
                val file = File(realPath)
                if (mBitmap != null) {
                    val out: FileOutputStream?
                    try {
                        out = FileOutputStream(file)
                        // PNG is lossless, so the quality value of 90 is ignored by compress.
                        if (mBitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                90,
                                out
                            )
                        ) {
                            out.flush()
                            out.close()
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            // On every other device, only front-lens photos are mirrored here, after the EXIF
            // rotation as above. This is on top of any isReversedHorizontal set in takePicture's
            // metadata (an EXIF mirror), so the two together cancel out.
            if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
                var bitmap = BitmapFactory.decodeFile(realPath)
                val rotation = ImageUtils.getExifRotation(realPath)
                if (rotation != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, rotation)
                }
                val matrix = Matrix()
                // A scale of 1 keeps the pixels as they are when EXIF already marks the image
                // mirrored, so in that case only the rotation is baked in.
                matrix.postScale(if (ImageUtils.isExifMirrored(realPath)) 1f else -1f, 1f)
                val mBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
                if (!File(realPath).exists()) {
                    File(realPath).mkdirs()
                }
                val file = File(realPath)
                if (mBitmap != null) {
                    val out: FileOutputStream?
                    try {
                        out = FileOutputStream(file)
                        if (mBitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                90,
                                out
                            )
                        ) {
                            out.flush()
                            out.close()
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        }


        if (isTake) {
            // The media-store row is added on every device except the first and third manufacturer
            // matches on API 29 and above. The insert's result and any exception are ignored.
            if (!(Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= 29) && !(Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= 29)) {
                val newValues = ContentValues()
                newValues.put(MediaStore.MediaColumns.DATA, realPath)
                newValues.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    "image/commic"
                )
                try {
                    contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        newValues
                    )
                } catch (e: Exception) {

                }
            }
            // A scan is requested for the file path in every isTake case, regardless of the insert
            // above.
            this.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                        "file://" + realPath
                    )
                )
            )

            // Both branches return the file path string under "imageUri", not a content URI.
            setResult(Activity.RESULT_OK, Intent().putExtra("imageUri", realPath))
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("imageUri", realPath))
        }
        finish()
    }



    /**
     * Uses request code 2. takePicture runs only from the callback that CommonUtils invokes.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        //权限
        CommonUtils.requestPermissions(this, CommonUtils.CAMERA_PERMISSIONS, 2) {
            takePicture()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera use cases are bound to this lifecycle, so CameraX releases them itself. Only
        // the executor, the display listener and the EventBus registration are cleaned up here.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        EventBus.getDefault().unregister(this)

    }

    /**
     * Evaluated on the first takePicture call as the external directory plus "/" plus the app_name
     * string.
     */
    protected val outputDirectory: String by lazy {
        FileUtils.getExternalDir().path + "/" + resources.getString(com.qq.e.R.string.app_name)
    }


    fun dip2px(
        context: Context,
        dpValue: Int
    ): Float {
        val scale = context.resources.displayMetrics.density
        // The +0.5 is kept in the Float, not truncated; for example, 10 dp at a density of 2.75
        // returns 28.0.
        return dpValue * scale + 0.5f
    }

    private val dataList: MutableList<String> = ArrayList()
    /**
     * Queries every column of all external images with no sort order. A row is kept when the text
     * after the first '.' in its path, lowercased, is jpg, png, jpeg or bmp and the file exists.
     * For example, "/sdcard/Pictures/a.JPG" yields "jpg".
     */
    fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        val dataList1 = ArrayList<String>()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            imageUri,
            null,
            null,
            null,
            null
        )
        // Returns null for a null cursor or zero rows, leaving dataList cleared. initView ignores
        // the return value and reads dataList directly.
        if (cursor != null) {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) // 获取图片路径
                    val suffix = imagePath.substring(imagePath.indexOf(".") + 1, imagePath.length) // 获取图片的后缀
                    when (suffix.lowercase()) {
                        "jpg", "png", "jpeg", "bmp" -> if (File(imagePath).exists()) {
                            dataList1.add(imagePath)
                        }
                    }
                }
                // The collected paths are copied in reverse, so the last row returned comes first.
                for (s in dataList1.reversed()) {
                    dataList.add((s))
                }
            } else {
                return null
            }
        } else {
            return null
        }
        return dataList
    }


    /**
     * Delivered on the main thread. It finishes the screen only for that exact string, and only if
     * the screen is not already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fromMsg: String) {
        if (fromMsg == "111") {
            if (this.isFinishing) {
            } else {
                finish()
            }

        }
    }

    private fun isHarmonyOs3(): Boolean {
        return try {
            val buildExClass = Class.forName("android.os.Build")
            val method = buildExClass.getDeclaredMethod("getString", String::class.java)
            method.setAccessible(true)
            Integer.parseInt(method.invoke(null, "hw_sc.build.os.apiversion") as String) >= 8
        } catch (tr: Throwable) {
            false
        }
    }


    /**
     * startCamera fetches the provider again and rebinds with the new lens. flashMode is kept
     * because bindCameraUseCases reads it.
     */
    fun toggleCamera() {
        // 切换相机
        lensFacing = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        startCamera()
    }
}
