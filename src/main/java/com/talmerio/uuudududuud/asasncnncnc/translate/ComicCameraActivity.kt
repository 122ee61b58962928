/*
 * Shows a live back-camera preview, saves a shot to a file or takes one from the gallery picker,
 * and passes the photo path and the chosen language pair to ImageTranslateActivity. initView calls
 * startCameraSetup, which creates the single worker thread and resets the flash before initCamera
 * binds the preview, capture and analysis use cases. A shutter tap captures on that thread and
 * returns to the UI thread to call openEditor. The gallery path goes through the
 * storage-permission dialogs, then request 700 and result 701. The language dialog writes from,
 * to, fromTxt and toTxt, which openEditor reads, and onPause and onResume unbind and rebuild the
 * camera.
 */
package com.talmerio.uuudududuud.asasncnncnc.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bridenia.calc.base.BaseActivity
import app.util.FileUtils
import daysnow.ui.main.feature.common.dialog.PermissionRequestDialog
import com.syderio.dialog.PermissionTipDialog
import com.common.helper.launch.ActivityLauncher
import com.common.lib.utils.AppSettingsLauncher
import app.util.PrefsHelper
import app.util.ClickBinder
import app.util.PermissionChecker
import app.util.StatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tj.weather.daysnow.R
import com.weather.app.tools.translate.LanguageSelectDialog
import kotlinx.android.synthetic.main.activity_comic_camera.*
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class ComicCameraActivity : BaseActivity() {
    private val storagePermissions =
        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    /**
     * Stays null until initCamera's listener obtains it, and onPause uses non-null to tell that
     * there is something to unbind.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Set only when onPause actually unbound the camera, so onResume rebuilds it just once and
     * never on the first resume after creation.
     */
    private var isPaused = false
    private var tipDialog: PermissionTipDialog? = null
    private var permissionDialog: PermissionRequestDialog? = null
    private var translationDialog: LanguageSelectDialog? = null
    private var isResumed = false
    /**
     * A single thread that runs both the image analyzer and the capture callbacks, so those
     * callbacks must hop to the UI thread before touching views; it is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Language codes and their display labels start at these defaults, change only through the
     * language dialog, and are forwarded as extras by openEditor.
     */
    private var from = "auto"
    private var to = "en"
    private var fromTxt = "自动检测"
    private var toTxt = "英语"

    /**
     * Builds a new dialog on every call; its delete button sends the user to the app's system
     * settings page.
     */
    private fun showTipDialog() {
        tipDialog = PermissionTipDialog(this, 2).apply {
            setOnDeleteListener(object : PermissionTipDialog.OnClickListener {
                override fun onDelete() {
                    AppSettingsLauncher.open(this@ComicCameraActivity)
                }
            })
            show()
        }
    }


    /**
     * The dialog is created once and reused, so a later call with a different type only changes it
     * through setMessage; the confirm listener is reattached on each call.
     */
    private fun showPermissionTip(type: Int) {
        if (permissionDialog == null)
            permissionDialog = PermissionRequestDialog(this, type)
        permissionDialog!!.apply {
            setAbandonListener(object : PermissionRequestDialog.OnConfirmListener {
                @SuppressLint("CheckResult")
                override fun onConfirm() {
                    // RxPermissions emits a single Boolean for the whole set, true only when every
                    // storage permission is granted.
                    RxPermissions(this@ComicCameraActivity)
                        .request(*permissionsToRequest).subscribe {
                            // 在这里处理权限请求结果
                            handlePermissionResult(it)

                        }

                }
            })
            setMessage(type)
            show()

        }

    }

    /**
     * Called once for all permissions in permissionsToRequest: when every one is granted the picker opens; otherwise
     * the flag is stored and the settings tip is shown.
     */
    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            // Request code 700 is matched in onActivityResult together with result 701 to read the
            // chosen photo.
            ActivityLauncher.runIfLoggedIn(this) {
                // 所有必需权限都已授予，继续执行后续操作
                startActivityForResult(
                    Intent(
                        this@ComicCameraActivity,
                        PhotoPickerActivity::class.java
                    ), 700
                )
            }
        } else {
            PrefsHelper.put<Boolean>("isFirstStorage", true)
            showTipDialog()
        }
    }

    private fun takePhoto() {
        // imageCapture is assigned only inside initCamera's provider listener, so a capture before
        // that listener has run throws here.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")

        val metadata = ImageCapture.Metadata().apply {
            // The back camera is bound, so the saved image is not mirrored.
            isReversedHorizontal = false
        }
        // 创建一个名为时间戳的文件，以确保每张照片都有一个唯一的名称
        val photoFile = FileUtils.createFile(
            this,
            "${System.currentTimeMillis()}.png"
        )
        // 创建输出选项对象，包括文件位置和数据排列
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()
        // 设置图像捕获监听器，在照片捕获后触发
        imageCapture.takePicture(outputOptions,
            cameraExecutor.let { it }, object : ImageCapture.OnImageSavedCallback {
                // Only logged, so the user gets no feedback when a capture fails.
                override fun onError(exc: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    runOnUiThread {
                        if (photoFile.absolutePath.isNotEmpty()) {
                            openEditor(photoFile.absolutePath)
                        }
                    }

                }
            })
    }


    private fun takePicture() {
        takePhoto()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun initCamera() {
        // 获取 CameraProvider 并处理绑定
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so it can read views and show toasts; it runs
        // again on every initCamera call, including the calls from onResume and after the camera
        // permission is granted.
        cameraProviderFuture.addListener(
            {
                try {
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                    return@addListener
                } catch (e: ExecutionException) {
                    Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                    return@addListener
                }
                // The display is null while the preview view is not attached to a window, and 0
                // then means the natural orientation.
                val rotation = if (comic_ar_component.display != null)
                    comic_ar_component.display.rotation
                else
                    0

                val cameraProvider =
                    cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
                // 1080x1920 is a portrait target; CameraX chooses the closest size the device
                // supports.
                preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(1080, 1920))
                    .build()

                // Reads the current flashMode, so a toggled flash setting survives the rebuild
                // after a pause.
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(flashMode)
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(1080, 1920))
                    .build()

                // Runs on the same single thread as the capture callbacks, so slow analysis would
                // delay photo saves.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setTargetResolution(Size(1080, 1920))
                    .setTargetRotation(rotation)
                    .build()

                imageAnalysis.setAnalyzer(cameraExecutor) { image ->
                    analyzeImage(image)
                }

                // 解除之前所有的绑定
                cameraProvider.unbindAll()

                // Unbinding first makes repeated calls replace the previous use cases instead of
                // adding to them; a bind failure is only logged and leaves the preview without a
                // surface.
                try {
                    // 绑定摄像头和预览视图
                    cameraProvider.bindToLifecycle(
                        this,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageCapture,
                        imageAnalysis
                    )

                    // The surface provider is attached only after a bind that did not throw.
                    preview?.setSurfaceProvider(comic_ar_component.surfaceProvider)
                } catch (exc: Exception) {
                    Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Does no processing beyond releasing each frame.
     */
    private fun analyzeImage(image: ImageProxy) {
        val rotationDegrees = image.imageInfo.rotationDegrees
        // Each frame is handed back, or the analysis gets no next frame.
        image.close()
    }

    @SuppressLint("CheckResult")
    private fun openAlbumWithPermission() {
        // When the check passes, this goes straight to the picker; otherwise the request dialog
        // asks first, and its result reaches handlePermissionResult.
        if (PermissionChecker(this, 2).hasRequiredPermissions()) {
            ActivityLauncher.runIfLoggedIn(this
            ) {

                // 所有必需权限都已授予，继续执行后续操作
                startActivityForResult(Intent(this, PhotoPickerActivity::class.java), 700)
            }
        } else {
            showPermissionTip(0)
        }
    }

    private fun checkAndRequestPermission() {
        // The callback only rebinds the camera, so after the grant the user must tap the shutter
        // again to take a photo.
        ActivityLauncher.requestPermissions(
            this,
            ActivityLauncher.CAMERA_PERMISSIONS,
            1
        ) {
            // 当所有权限都被授予时，执行此代码块
            initCamera()
        }
    }

    /**
     * Any null or empty path stops here after isResumed is cleared; request 998 with result 996
     * later finishes this screen too.
     */
    private fun openEditor(photoFile: String? = null) {
        isResumed = false
        if (photoFile == null || photoFile.isEmpty()) return
        startActivityForResult(
            Intent(this, ImageTranslateActivity::class.java)
                .putExtra("photos", photoFile)
                .putExtra("from", from)
                .putExtra("to", to)
                .putExtra("fromTxt", fromTxt)
                .putExtra("toTxt", toTxt), 998
        )
    }


    /**
     * startCameraSetup has to come first, because it initializes the lateinit executor that
     * takePhoto and the analyzer use.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val view = findViewById<View>(R.id.viewStatusBar)
        StatusBarHelper.instance.fitTopView(this, view)
        PrefsHelper.put<Boolean>("calculate", true)

        startCameraSetup()
        ivTip.isSelected = false
        ll_TopView.visibility = View.GONE
        ivTip.setOnClickListener(this::onTipToggleClick)
        ivFlash.setOnClickListener(this::onFlashClick)
        ClickBinder.instance.bind(tvAlbum, object : ClickBinder.ClickListener {
            override fun onEventClick() {
                openAlbumWithPermission()
            }
        })
        ClickBinder.instance.bind(photoTakeIv, object : ClickBinder.ClickListener {
            override fun onEventClick() {
                // Camera permission is checked on every tap rather than once, because it can be
                // revoked while the screen is in the background.
                if (ContextCompat.checkSelfPermission(
                        this@ComicCameraActivity,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePicture()
                } else {
                    checkAndRequestPermission()
                }
            }
        })
        ClickBinder.instance.bind(rlPhotoSelection, object : ClickBinder.ClickListener {
            override fun onEventClick() {
                ActivityLauncher.runIfLoggedIn(this@ComicCameraActivity) {
                    // The dialog is kept and reused, and its select listener is set again after
                    // each showDialog.
                    translationDialog =
                        translationDialog ?: LanguageSelectDialog(this@ComicCameraActivity)
                    translationDialog!!.showDialog(supportFragmentManager)
                    translationDialog!!.setOnSelectButtonListener(object : LanguageSelectDialog.OnSelectContentListener {
                        override fun onSelectContent(
                            mfrom: String, mto: String,
                            mfromTxt: String,
                            mtoTxt: String
                        ) {
                            // Only these fields change here; a photo already sent to the editor
                            // keeps the pair that was current at launch.
                            from = mfrom
                            to = mto
                            fromTxt = mfromTxt
                            toTxt = mtoTxt
                            tvPhotoFrom.text = mfromTxt
                            tvPhotoType.text = mtoTxt
                        }

                    })


                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three checks are independent ifs; they do not clash because each one tests a
        // different request code.
        if (requestCode == ActivityLauncher.REQUEST_CODE_WRITE_SETTINGS) {
            ActivityLauncher.runCallbackSafe {
                startActivityForResult(Intent(this, PhotoPickerActivity::class.java), 700)
            }
        }
        if (requestCode == 700 && resultCode == 701) {
            //选择完成
            if (data != null) {
                // A missing "photos" extra yields null, which openEditor ignores.
                openEditor(data.getStringExtra("photos"))
            }
        }
        if (requestCode == 998 && resultCode == 996) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PrefsHelper.put<Boolean>("isFirst", true)

        // cameraExecutor is lateinit and is set only in startCameraSetup.
        cameraExecutor.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // A paused screen gives up the camera, and onResume rebuilds it through initCamera.
        if (cameraProvider != null) {
            isPaused = true
            cameraProvider?.unbindAll()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (isPaused) {
            initCamera()
            isPaused = false
        }
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun initData() {

    }

    private fun startCameraSetup() {
        // Must run before initCamera, because the provider listener hands this executor to the
        // analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // The observer fires on every assignment, even when the value is unchanged, so this also
        // sets the icon to its off state.
        flashMode = ImageCapture.FLASH_MODE_OFF
        initCamera()

    }

    /**
     * Backed by an observable delegate so that every change redraws the flash icon; any value
     * other than FLASH_MODE_ON shows the off icon.
     */
    private var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        findViewById<ImageView>(R.id.ivFlash).setImageResource(
            if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.ic_flash_on else R.mipmap.ic_flash_off
        )
    }


    private fun onFlashClick(view: View) {
        ActivityLauncher.runIfLoggedIn(this) {

            // 切换闪光灯模式并更新UI图标
            if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                flashMode = ImageCapture.FLASH_MODE_ON
            } else {
                flashMode = ImageCapture.FLASH_MODE_OFF
            }
            imageCapture?.setFlashMode(flashMode)
        }
    }

    private fun onTipToggleClick(view: View) {
        ActivityLauncher.runIfLoggedIn(this) {
            // 切换提示信息的显示状态并更新UI图标
            if (ivTip.isSelected) {
                ivTip.setImageResource(R.mipmap.ic_tip_normal)
                translateTopView.visibility = View.GONE
            } else {
                ivTip.setImageResource(R.mipmap.ic_tip_selected)
                translateTopView.visibility = View.VISIBLE
            }
            ivTip.isSelected = !ivTip.isSelected
        }

    }

    /**
     * Exposed as an array so it can be spread into request.
     */
    val permissionsToRequest: Array<String>
            get() = storagePermissions

    /**
     * Names the layout that the synthetic view references such as comic_ar_component, ivTip and
     * tvAlbum resolve against.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_comic_camera
    }
}
