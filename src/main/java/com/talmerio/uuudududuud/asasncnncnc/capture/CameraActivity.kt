/*
 * Runs a CameraX back-camera screen that captures one or more photos to files and passes the list
 * of paths on, either back to the calling screen or into PhotoEditActivity. initCamera reads
 * intent extras that set the mode (contentType), whether shots go back to the caller (isagin
 * nonzero) and the shot limit. The view model then feeds card types to the adapter through
 * startObserve, while showFunction, showCardLayout and applyCardType rearrange the bottom bar and
 * set maxPhotos. startCamera gets the provider asynchronously, and bindCameraUseCases binds
 * preview, capture and analysis; onPause unbinds and onResume rebinds. takePicture appends each
 * saved capture to photos on the UI thread and decides whether to go to preview or keep shooting,
 * and resetShots empties the list and restores single-shot mode.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.CAMERA_PERMISSIONS
import app.common.runIfLoggedIn
import app.common.checkPermission
import com.tbruyelle.rxpermissions2.RxPermissions
import app.dialog.feature.feature.widget.ConfirmDialog
import app.util.FileUtils
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.PermissionAgreeDialog
import com.syderio.dialog.PermissionTipDialog
import app.util.ClickBinder
import app.util.DateUtils
import app.util.PermissionChecker
import app.util.common.tools.PermissionSettings
import app.util.PrefsHelper
import app.util.StatusBarHelper
import app.util.ToastUtils
import com.ixletra.translate.CaptureViewModel
import com.bumptech.glide.Glide
import com.tellezo.zxccvv.ggggg.CardItem
import com.bridenia.calc.base.BaseVmActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.QuitDialog
import com.tj.weather.daysnow.R
import com.wsfffc.fmbmng.bmgjjhnff.Photo
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.getViewModel

    /**
     * Screen state lives in plain fields plus the isSelected flags of the two mode tabs. Many
     * methods read those flags instead of a mode field, so view state and logic must be changed
     * together.
     */
    class CameraActivity : BaseVmActivity<CaptureViewModel>() {
        /**
         * Built on first use by showPermissionTip and then kept; its agree listener and type are
         * overwritten on every call.
         */
        private var showPermissionsTipDialog: PermissionAgreeDialog? = null
        /**
         * Created once by showPermissionDialog; its quit button opens the app's system settings
         * page with request code 799.
         */
        private var permissionDialog: QuitDialog? = null
        /**
         * Replaced by a new dialog each time showWarningDialog runs, unlike the other dialogs,
         * which are reused.
         */
        private var wmPermissionsDialog: PermissionTipDialog? = null
        /**
         * Assigned in the startCamera listener and null until that future completes;
         * bindCameraUseCases throws without it, and onPause only unbinds and marks a pause when it
         * is set.
         */
        private var cameraProvider: ProcessCameraProvider? = null
        /**
         * Rebuilt on every bind. takePicture does nothing while it is null, and the display
         * listener pushes new rotations into it.
         */
        var imageCapture: ImageCapture? = null
        private var preview: Preview? = null
        /**
         * Created in initCamera and shut down in onDestroy. Image-saved callbacks and the frame
         * analyzer both run on this thread, so any view or photos access from them must go back
         * through runOnUiThread.
         */
        private lateinit var cameraExecutor: ExecutorService
        /**
         * Shot limit checked in multi-shot mode and after each save. It is 20 by default, 2 for
         * the double-sided types and the ID card in applyCardType, and isSelectorqNumber whenever
         * isagin is nonzero.
         */
        var maxPhotos = 20
        private var isLoad = false
        /**
         * Card label compared literally against the strings in applyCardType and takePicture. It
         * is read from the intent only when isagin is nonzero; otherwise showTakeCardTipDialog
         * sets it.
         */
        var cardType: String? = null
        private var cardTipDialog: ConfirmDialog? = null

        /**
         * Lazily created, and attached to the RecyclerView only when observeTypes first receives a
         * non-null list.
         */
        val mAdapter by lazy { CardTypeAdapter(this) }
        /**
         * Absolute file paths of the shots, in capture order. resetShots assigns a new list
         * instead of clearing this one, so a list already placed into a Photo keeps its entries.
         */
        private var photos: MutableList<String> = mutableListOf()
        /**
         * Nonzero means the caller wants the shots back: toPreview and onActivityResult then
         * return a Photo with result code 601 and finish. The value 1 also forces single-shot mode
         * in applyCardType and showFunction.
         */
        var isagin: Int = 0
        private var isPaused = false
        /**
         * Replaces the per-type limit whenever isagin is nonzero; it is 0 if the extra is missing.
         */
        var isSelectorqNumber: Int = 0

        /**
         * Built on first need with the text for that call's type; later calls reuse it and setTip
         * overwrites the text.
         */
        private var commonTipDialog: ConfirmDialog? = null

        /**
         * Requested through RxPermissions in showPermissionTip; requestEach reports the two
         * permissions one by one.
         */
        val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        /**
         * getTabView appends one label per call; the shown code never removes entries.
         */
        var tabNames: MutableList<TextView> = ArrayList()
        private var isResume = false
        private var lastTabPosition=0
        override fun initVM(): CaptureViewModel = getViewModel()
        override fun setLayoutId(): Int = R.layout.bsigf_drqkkl
        /**
         * Records the label in tabNames through getTabView and discards the inflated view it
         * returns.
         */
        fun addTab(tab: String) {
            getTabView(tab)
        }



        /**
         * Registered with displayListener in initCamera and unregistered in onDestroy.
         */
        private val displayManager by lazy {
            getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        }
        internal var displayId: Int = -1

        /**
         * Keeps the capture rotation in step with the screen. On any display change it copies the
         * viewfinder display's rotation into imageCapture, and skips this while the view is
         * detached or no capture is bound.
         */
        private val displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}

            override fun onDisplayRemoved(displayId: Int) {}

            override fun onDisplayChanged(displayId: Int) {
                val viewFinder: PreviewView? = findViewById(R.id.uqwozvl_mcsjnoo)
                if (viewFinder != null) {
                    if (viewFinder.display != null) {
                        imageCapture?.targetRotation = viewFinder.display.rotation
                    }
                }
            }
        }
        /**
         * Enabled in every onStart; only onDestroy disables it.
         */
        private val orientationEventListener by lazy { CaptureOrientationListener(this) }



        /**
         * Every assignment also sets the flash icon (FlashIconObserver). The flash button's
         * FlashModeToggleAction pushes the mode into a bound ImageCapture; bindCameraUseCases reads
         * the stored value when it builds the use case.
         */
        var flashMode by FlashIconObserver(ImageCapture.FLASH_MODE_OFF, this)

        /**
         * Wires every control of the screen. Most actions are wrapped in runIfLoggedIn, and
         * several go through showCommonTipDialog so that pending shots are confirmed before they
         * are thrown away.
         */
        override fun initView(savedInstanceState: Bundle?) {
            val statusBarView = findViewById<View>(R.id.rllapq_nitd_bpvzz)
            StatusBarHelper.fitStatusBar(this, statusBarView)
            PrefsHelper.put("calculate",true)
            initCamera()
            // This must follow initCamera, which copies the intent extras into isagin and
            // contentType. Calling it first would pass the defaults 0 and 0.
            mViewModel.initParams(isagin, contentType)

            // Type 4 falls to the else branch of showCommonTipDialog. With no shots the screen
            // finishes at once; with shots the user confirms first.
            findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
                showCommonTipDialog(4)
            }
            findViewById<ImageView>(R.id.asty_egksljc).isSelected = false
            findViewById<ImageView>(R.id.asty_egksljc).setOnClickListener {
                runIfLoggedIn(ToggleIconAction(this))
            }
            findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr).setOnClickListener {
                runIfLoggedIn(FlashModeToggleAction(this))
            }


            // These two tabs select single-shot and multi-shot mode. Their isSelected flags are
            // read by takePhoto, takePicture and resetShots, so styling them without setting
            // isSelected changes nothing.
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setOnClickListener {
                runIfLoggedIn(ShowFirstTabAction(this))
            }
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).setOnClickListener {
                runIfLoggedIn(ShowSecondTabAction(this))
            }
            ClickBinder.clickAction(findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv), object :
                ClickBinder.ClickCallback {
                override fun onClick() {
                    // The album button checks storage with PermissionChecker and first explains via
                    // showPermissionTip. The card-layout album button instead requests
                    // STORAGE_PERMISSIONS directly.
                    if (PermissionChecker(this@CameraActivity, 2).hasRequiredPermissions()){
                        runIfLoggedIn(LaunchPickerAction(this@CameraActivity))
                    }
                    else{
                        showPermissionTip(0)
                    }
                }
            })

            // CardSelectClickHandler is built fresh on each click and called as a function object.
            ClickBinder.clickAction(findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf), object :
                ClickBinder.ClickCallback {
                override fun onClick() {
                    CardSelectClickHandler(this@CameraActivity)()
                }
            })
            // Sends the current shots to toPreview, however many there are.
            ClickBinder.clickAction(
                findViewById<TextView>(R.id.voorrvj_ctfmu_xyulipj),
                object : ClickBinder.ClickCallback {
                    override fun onClick() {
                        toPreview()
                    }
                })
            // Type 3 in showCommonTipDialog. With no shots it resets and hides tyht_qldlxc_ipyrgv
            // at once; with shots the dialog asks first.
            ClickBinder.clickAction(findViewById<TextView>(R.id.kcvev_ymqye_vazzrv), object :
                ClickBinder.ClickCallback {
                override fun onClick() {
                    showCommonTipDialog(3, 0)
                }
            })

            ClickBinder.clickAction(
                findViewById<ImageView>(R.id.dnzov_wstzfpj_ambz),
                object : ClickBinder.ClickCallback {
                    override fun onClick() {
                        // Without camera permission this press only asks for it and starts the
                        // camera on grant; a further press is needed to actually shoot.
                        if (ContextCompat.checkSelfPermission(
                                this@CameraActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        takePhoto()
                    } else {
                        checkPermission(CAMERA_PERMISSIONS, 1) {
                            startCamera()
                        }
                    }
                }
            })



            // Only taps on the miaa_fhznwws child of a row are handled; the row position is handed
            // to TypeSelectClickAction.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.miaa_fhznwws -> {
                        runIfLoggedIn(TypeSelectClickAction(this, position))
                    }
                }
            }
        }

        /**
         * Reads the launch extras, prepares the executor and display tracking, and starts the
         * camera only if permission is already held. Otherwise the shutter button requests the
         * permission later.
         */
        private fun initCamera() {
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
            intent?.apply {
                // Every extra defaults to 0 when absent, which means the regular scanning mode, no
                // return to the caller and a limit of 0.
                contentType = getIntExtra("contentType", 0)
                isagin = getIntExtra("isagin", 0)
                isSelectorqNumber = getIntExtra("isSelectorqNumber", 0)
                // The card type is taken from the intent only for return-to-caller launches;
                // otherwise it stays null until a type is chosen.
                if (isagin != 0)
                    cardType = getStringExtra("cardType")
                lastTabPosition= contentType
            }
            cameraExecutor = Executors.newSingleThreadExecutor() //开一个线程
            // A null handler makes the listener run on this thread's looper, which here is the
            // main thread, so it can touch views.
            displayManager.registerDisplayListener(displayListener, null)

            // Assigning through the delegate also sets the flash icon, so the button starts in the
            // off state.
            flashMode = ImageCapture.FLASH_MODE_OFF

            // View.post defers the action until the viewfinder's message queue runs it, after the
            // view has been attached.
            findViewById<PreviewView>(R.id.uqwozvl_mcsjnoo).post(UpdateDisplayIdAction(this)::invoke)

            // Return-to-caller launches use the caller's limit from the start, for example
            // isSelectorqNumber 3 gives maxPhotos 3.
            if(isagin!=0)
                maxPhotos=isSelectorqNumber

            if (contentType == 0) {
                findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility = View.VISIBLE
            }
            // Start the camera if the permission is already granted
            if (ContextCompat.checkSelfPermission(
                    this@CameraActivity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCamera()
            }
        }

        /**
         * Type 1 selects the single-shot tab and gives it the highlighted colour and background;
         * any other value does the same for the multi-shot tab. The shots already taken are left
         * alone.
         */
        fun updateSingleType(type: Int) {
            if (type == 1) {
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setBackgroundResource(R.drawable.mfzron_wtmfpg_bqup)
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).setTextColor(resources.getColor(R.color.dxtagd_jmqwewl))
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).setBackgroundResource(R.color.mgeu_zofbhg)
            } else {
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = true
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = false
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).setBackgroundResource(R.drawable.mfzron_wtmfpg_bqup)
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setTextColor(resources.getColor(R.color.dxtagd_jmqwewl))
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setBackgroundResource(R.color.mgeu_zofbhg)
            }
        }

        /**
         * Explains the storage need in a reusable dialog and asks for the permissions only after
         * the user agrees. Granting leads to the photo picker, and denial leads to the settings
         * warning.
         */
        private fun showPermissionTip(type: Int) {
            if (showPermissionsTipDialog == null) {
                showPermissionsTipDialog = PermissionAgreeDialog(this@CameraActivity,type)
            }
            showPermissionsTipDialog?.setAgreeListener(object :PermissionAgreeDialog.OnAgreeListener{
                @SuppressLint("CheckResult")
                override fun onAgree() {
                    // requestEach emits a separate result for each storage permission, so this
                    // subscriber runs once per permission.
                    RxPermissions(this@CameraActivity).requestEach(
                        *storagePermissions
                    ).subscribe { permission ->
                        if (permission.granted) {
                            runIfLoggedIn(PhotoPickLauncher(this@CameraActivity))
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            PrefsHelper.put("isFirstStorage", true)
                            showWarningDialog()
                        } else {
                            PrefsHelper.put("isFirstStorage", true)
                            showWarningDialog()
                        }

                    }
                }
            })
            showPermissionsTipDialog?.type = type
            showPermissionsTipDialog?.show()

        }

        /**
         * Its delete button calls PermissionSettings.open, leaving the user to grant storage
         * access by hand.
         */
        private fun showWarningDialog() {
            wmPermissionsDialog = PermissionTipDialog(this@CameraActivity, 2)
            wmPermissionsDialog?.setOnDeleteListener(object : PermissionTipDialog.OnClickListener {
                override fun onDelete() {
                    PermissionSettings.open(this@CameraActivity)
                }
            })
            wmPermissionsDialog?.show()
        }

        /**
         * Called both on type selection and from resetShots; it switches the bottom bar to the card
         * layout and then applies the per-type limit and guide.
         */
        private fun showCardLayout(type: String, isShowBack: Boolean = true) {
            // Marking multi-shot as selected makes takePhoto enforce maxPhotos for card shots.
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = false
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = true
            // INVISIBLE instead of GONE keeps the back button's space, so the bar does not shift
            // when it is hidden.
            if (isShowBack)
                findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.VISIBLE
            else
                findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility = View.GONE
            findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.GONE
            findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.ttqktzp_qtvyn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility = View.GONE
            applyCardType(type)
        }

        /**
         * Each known label sets the limit and the guide picture. A label that is not listed
         * changes neither, so maxPhotos keeps its previous value.
         */
        private fun applyCardType(type: String) {
            when (type) {
                "卡证(双拼)" -> {
                    maxPhotos = 2
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.ijyzpvz_heci_wtginq)
                }
                "卡证" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.ijyzpvz_heci_wtginq)
                }
                "护照" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.kdymw_rqoc_jvllrej)
                }
                "户口本" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.ijyzpvz_heci_wtginq)
                }
                "行驶证" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.awfed_wwkdjpf_faawd)
                }
                "身份证" -> {
                    maxPhotos = 2
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.gfcde_igdityv_jjwtxox)
                }
                "银行卡" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.bmpi_vdkid)
                }
                "驾驶证" -> {
                    maxPhotos = 20
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.awfed_wwkdjpf_faawd)
                }
                "户口本(双拼)" -> {
                    maxPhotos = 2
                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                    findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(R.mipmap.lhws_omlbnr_mtmj)
                }
            }
            // Return-to-caller mode 1 overrides the card layout back to single-shot and hides
            // lbrcvme_uvpeyv.
            if (isagin == 1) {
                findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility = View.GONE
                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
                findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
            }
            // This runs after the per-type values, so the caller's limit wins. For example, "身份证"
            // sets 2, and isagin 2 with isSelectorqNumber 5 then makes it 5.
            if (isagin != 0) {
                maxPhotos = isSelectorqNumber
            }
        }

        /**
         * Hands the shots on. A caller that asked for them receives a Photo with code 601;
         * otherwise an edit screen opens with a labelled Photo.
         */
        private fun toPreview(qr:String?=null) {
            isResume=false
            // In return-to-caller mode the list is returned unlabelled and is not reset, since the
            // activity finishes.
            if (isagin != 0) {
                val photosIntent = Intent()
                photosIntent.putExtra("photos", Photo(photos))
                setResult(601, photosIntent)
                finish()
            } else {
                val startTime = System.currentTimeMillis()

                // The label comes from contentType; 6 and any unlisted value give an empty label,
                // and the name then starts with the date alone.
                val type = when (contentType) {
                    0 -> "文件扫描"
                    1 -> "证件扫描"
                    2 -> "文字识别"
                    3 -> "红酒识别"
                    4 -> "试卷分析"
                    5 -> "格式转换"
                    7 -> "车辆合格证识别"
                    8 -> "地标识别"
                    9 -> "车型识别"
                    10 -> "印章识别"
                    else -> ""
                }
                runIfLoggedIn {
                val photo = Photo(photos, type, type + DateUtils.formatDateTime(startTime), cardType ?: "", 0, startTime)
                // Resetting before the edit screen opens means that coming back shows an empty
                // strip in single-shot mode; the new list leaves the one inside photo untouched.
                resetShots()
                // Request code 998. When that screen returns result 999 or 599, onActivityResult
                // may close this one.
                startActivityForResult(
                    Intent(
                        this@CameraActivity, PhotoEditActivity::class.java
                    ).putExtra("photos", photo)
                        .putExtra("contentType", contentType)
                        .putExtra("cardType", cardType),
                    998
                )
            }
            }

        }

        /**
         * Current mode. It is read from the intent in initCamera and changed by tab switches in
         * showCommonTipDialog. 1 is card scanning, which uses the type list, and other values pick
         * layouts in showFunction.
         */
        var contentType = 0

        /**
         * A null list is ignored. Otherwise the list fills the adapter, and either the first type
         * is offered in the tip dialog or the type passed in by the caller is preselected.
         */
        private fun observeTypes(types: MutableList<CardItem>?) {
            if (types != null) {
                findViewById<RecyclerView>(R.id.gtcyx_obun).adapter = mAdapter
                mAdapter.setNewInstance(types)
                if (isagin == 0) {
                    // This assumes the list has at least one item and that its type is not null.
                    val type = mAdapter.data[0].type!!
                    showTakeCardTipDialog(type)
                } else {
                    val selectedType = cardType
                    if (selectedType != null) {
                        // These indexes must follow the order of the list from loadCardTypes. An
                        // unknown type selects position 0, but showCardLayout still receives the
                        // original text.
                        val position = when (selectedType) {
                            "银行卡" -> 0
                            "身份证" -> 1
                            "户口本" -> 2
                            "户口本(双拼)" -> 3
                            "护照" -> 4
                            "驾驶证" -> 5
                            "行驶证" -> 6
                            "卡证" -> 7
                            "卡证(双拼)" -> 8
                            else -> 0
                        }
                        mAdapter.updateItem(position)
                        showCardLayout(selectedType, false)
                    }
                }
            }
        }

        private fun takePhoto() {
            if (findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected) {
                // The limit applies only in multi-shot mode. It uses ==, which relies on add after
                // each save never skipping past maxPhotos.
                if (photos.size == maxPhotos) {
                    // Hides lbrcvme_uvpeyv and refuses the shot with a toast naming the limit; the
                    // photos list stays as it is.
                    findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility = View.GONE
                    ToastUtils.show("最多支持拍摄" + maxPhotos + "张")
                    return
                }
            }
            takePicture()
        }

        /**
         * Saves a still image from the bound capture to a new file and, once it is written,
         * updates the photo list and bar on the UI thread.
         */
        private fun takePicture() {
            // Pressing the shutter before startCamera has bound the use cases does nothing.
            val imageCapture = imageCapture ?: return


            // Create output options object which contains file + metadata
            val metadata = ImageCapture.Metadata().apply {
                // Frames from the back camera are stored without horizontal mirroring.
                isReversedHorizontal = false
            }
            // The file is named after the current time in milliseconds.
            val photoFile = FileUtils.getOutputFile(
                this,
                System.currentTimeMillis().toString() + ".png"
            )
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build()

            // Set up image capture listener, which is triggered after photo has
            // been taken
            imageCapture.takePicture(
                outputOptions, cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    // A failed capture is only logged: photos is unchanged and nothing is shown to
                    // the user, so the shutter can simply be pressed again.
                    override fun onError(exc: ImageCaptureException) {
                        Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                        exc.printStackTrace()
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // The callback arrives on cameraExecutor, so the list and views are
                        // updated on the UI thread.
                        runOnUiThread {
                            val savedUri = photoFile.absolutePath
                            photos.add(savedUri)
                            // When the single-shot tab is selected, every saved photo goes
                            // straight to preview. In multi-shot mode, preview starts once the
                            // count reaches maxPhotos.
                            if (photos.size==maxPhotos
                                ||findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected
                                ) {
                                // With isagin 0, toPreview also resets the shots, so the screen is
                                // empty again afterwards.
                                toPreview()
                                if (contentType==1)
                                    findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                        View.GONE
                            } else {
                                // Mid-batch in multi-shot mode, both mode tabs are hidden so the
                                // mode cannot change while shots are pending, and the strip of
                                // taken photos is shown.
                                findViewById<TextView>(R.id.ttqktzp_qtvyn).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).visibility =
                                    View.GONE
                                findViewById<RadioButton>(R.id.sgevvq_jbxuka).visibility =
                                    View.GONE
                                findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility =
                                    View.VISIBLE
                                if (contentType==1) {

                                    findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                        View.VISIBLE
                                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).text = "0/2"
                                    findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility =
                                        View.GONE
                                    // Trace for "身份证" with maxPhotos 2: the first shot reaches the
                                    // guide-image branch below, and the second is caught earlier
                                    // by the size check, so this size == 2 branch runs only when
                                    // the limit differs from 2, as with a caller's limit of 3.
                                    if ((cardType.orEmpty()
                                            .contains("身份证") || cardType.orEmpty()
                                            .contains("户口本(双拼)") || cardType.orEmpty().contains("卡证(双拼)")) && photos.size == 2
                                    ) {
                                        toPreview()
                                    } else if (cardType.orEmpty()
                                            .contains("身份证") && photos.size == 1
                                    ) {
                                        findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(
                                            R.mipmap.wdsf_tuxuvld
                                        )
                                    } else if (cardType.orEmpty()
                                            .contains("户口本(双拼)") && photos.size == 1
                                    ) {
                                        findViewById<ImageView>(R.id.wqjttgd_srbo).setImageResource(
                                            R.mipmap.lufj_mexygk
                                        )
                                    } else if (cardType.orEmpty()
                                            .contains("卡证(双拼)") && photos.size == 1
                                    ) {
                                        // For "卡证(双拼)" the counter, just set to "0/2" and hidden,
                                        // is shown again as "1/2" after the first side.
                                        findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).text =
                                            "1/2"
                                    }
                                }
                                // Updates the count and thumbnail after the layout changes, using
                                // the list that already includes this shot.
                                showMorePhoto()

                            }

                        }
                    }
                })
        }

        /**
         * Builds preview, capture and analysis use cases with the same rotation and a 1080x1920
         * portrait target, then binds them to this activity's lifecycle on the back camera. It
         * must run on the main thread with cameraProvider already set.
         */
        private fun bindCameraUseCases() {
            // Before the viewfinder is attached there is no display, so the rotation falls back to
            // ROTATION_0.
            val rotation = if (findViewById<PreviewView>(R.id.uqwozvl_mcsjnoo).display != null) {
                findViewById<PreviewView>(R.id.uqwozvl_mcsjnoo).display.rotation
            } else Surface.ROTATION_0
            // CameraProvider
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // Preview
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(
                    Size(
                        1080,
                        1920
                    )
                )
                .build()

            // ImageCapture
            imageCapture = ImageCapture.Builder()
                .setCaptureMode( ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(
                    Size(
                        1080,
                        1920
                    )
                )
                .build()

            // ImageAnalysis
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(
                    Size(
                        1080,
                        1920
                    )
                )
                .setTargetRotation(rotation)
                .build()
            // The analyzer looks for a QR code in each frame; its answer is not used. Its presence
            // makes CameraX select a stream for analysis alongside preview and capture.
            imageAnalysis.setAnalyzer(cameraExecutor, BarcodeAnalyzer { })

            // Must unbind the use-cases before rebinding them.
            cameraProvider.unbindAll()

            // A failed bind is only logged, so the preview stays blank.
            try {

                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo.
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalysis
                )

                // Attach the viewfinder's surface provider to preview use case.
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.uqwozvl_mcsjnoo).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }

        }

        /**
         * Asks CameraX for the process camera provider and binds the use cases once it is ready.
         * It can be called again and again, because each bind first unbinds everything.
         */
        @SuppressLint("UnsafeOptInUsageError")
        private fun startCamera() {
            val cameraProviderFuture =
                ProcessCameraProvider.getInstance(this)

            // The main executor makes the listener, and so bindCameraUseCases, run on the UI
            // thread.
            cameraProviderFuture.addListener({
                // CameraProvider
                try {
                    // If get fails, a toast is shown and no binding happens; cameraProvider keeps
                    // its earlier value.
                    this.cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                    return@addListener
                } catch (e: ExecutionException) {
                    Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                    return@addListener
                }

                // Bind the camera use cases
                bindCameraUseCases()

            }, ContextCompat.getMainExecutor(this))
        }


        /**
         * Handles returns from settings, from the request-700 screen and from the edit screen. Any
         * exception thrown here, such as a failed cast of the photos extra, is caught and dropped,
         * and the activity stays open.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            try {


                super.onActivityResult(requestCode, resultCode, data)

                // Returning from app settings opened by showPermissionDialog asks for camera
                // permission again and starts the camera once it is granted.
                if (requestCode == 799) {
                    checkPermission(CAMERA_PERMISSIONS, 1) {
                        startCamera()
                    }
                }

                // A result of 701 carrying a Photo is handled like toPreview. It is returned to
                // the caller when isagin is nonzero and otherwise passed to the edit screen.
                if (requestCode == 700 && resultCode == 701 && data != null) {
                    val photo = data.getParcelableExtra<Parcelable>("photos") as Photo
                    if (isagin != 0) {
                        val photosIntent = Intent()
                        photosIntent.putExtra("photos", photo)
                        setResult(601, photosIntent)
                        finish()
                    } else {
                        startActivityForResult(
                            Intent(
                                this, PhotoEditActivity::class.java
                            ).putExtra("photos", photo)
                                .putExtra("contentType", contentType)
                                .putExtra("cardType", cardType),
                            998
                        )
                        // Unlike toPreview, the reset here happens after the edit screen is
                        // started.
                        resetShots()
                    }

                }
                // Result 999 closes this screen only for contentType 2–5 and 7–10; for 0, 1, 6 or
                // anything else the screen stays open.
                if (resultCode == 999) {
                    when (contentType) {
                        2, 3, 4, 5 -> {
                            finish()
                        }
                        7,8,9,10-> {
                            finish()
                        }

                    }
                }
                // Result 599 closes the screen in every mode.
                if (resultCode == 599) {
                    finish()
                }
            }catch (e: Exception) {

            }
        }

        /**
         * Releases what initCamera and onStart set up: the executor, the display listener and the
         * orientation listener.
         */
        override fun onDestroy() {
            super.onDestroy()
            // Stores isFirst as true every time the screen is destroyed.
            PrefsHelper.put("isFirst", true)
            // Shut down our background executor
            cameraExecutor.shutdown()
            displayManager.unregisterDisplayListener(displayListener)
            orientationEventListener.disable()
        }

        /**
         * Back never finishes directly. It goes through the same type-4 path as the top back icon,
         * which confirms first when shots are pending.
         */
        override fun onBackPressed() {
            showCommonTipDialog(4,0)

        }

        /**
         * Unbinding releases the camera while the activity is in the background. isPaused is set
         * only if a provider exists, so onResume rebinds only what was bound before.
         */
        override fun onPause() {
            super.onPause()
            cameraProvider?.let {
                isPaused=true
                it.unbindAll()
            }
        }

        override fun onResume() {
            super.onResume()
            isResume=true
            // Rebinding happens only after a real pause with a provider, which avoids a second
            // startCamera on first launch, since initCamera already starts it.
            if (isPaused) {
                if (ContextCompat.checkSelfPermission(
                        this@CameraActivity,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startCamera()
                }
                isPaused=false
            }
        }

        /**
         * Paired with the disable call in onDestroy.
         */
        override fun onStart() {
            super.onStart()
            orientationEventListener.enable()
        }

        override fun onStop() {
            super.onStop()
            isResume=false
        }

        override fun initData() {
        }

        /**
         * Photo-type data triggers a layout refresh, and card-type data fills the type list.
         */
        override fun startObserve() {

            val vm = mViewModel
            vm.photoTypeLiveData.observe(this) {
                if (it != null) {
                    // showFunction chooses its layout from contentType; the -1 passed here is not
                    // read.
                    showFunction(-1)
                }
            }
            vm.cardTypeLiveData.observe(this) {
                observeTypes(it)
            }

        }

        /**
         * Reuses one dialog and replaces its quit listener on each call. Quitting dismisses it and
         * opens this app's details page, whose return is handled under code 799.
         */
        private fun showPermissionDialog() {
            if (permissionDialog==null) {
                permissionDialog = QuitDialog(this@CameraActivity)
            }
            permissionDialog?.let { dialog ->
                dialog.updateQuitListener(object : QuitDialog.OnQuitListener {
                    override fun onQuit() {
                        dialog.dismiss()
                        // The package URI points the system settings screen at this app.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(Uri.fromParts("package", this@CameraActivity.packageName, null))
                        this@CameraActivity.startActivityForResult(intent, 799)
                    }
                })
                dialog.show()
            }


        }


        /**
         * Inflates one tab label without a parent, so the root's XML layout params take effect
         * only when a caller adds the view to a container.
         */
        @SuppressLint("MissingInflatedId")
        fun getTabView(text:String): View {
            val view = LayoutInflater.from(this).inflate(R.layout.dofm_mpfk_uobrnc, null)
            val tvImgTab = view.findViewById<View>(R.id.inmfp_azlcvsw) as TextView
            tabNames.add(tvImgTab)
            tvImgTab.text=text
            return view
        }

        /**
         * Offers the given card type and, on confirmation, resets into that type's card layout.
         */
        fun showTakeCardTipDialog(type: String) {
            // cardType is set before the dialog is shown, so the resetShots called from its button
            // already sees the new type.
            cardType = type
            if (cardTipDialog == null) {
                // Built once with fixed text; later calls only replace the listener.
                cardTipDialog = ConfirmDialog(this@CameraActivity,"","与打印A4纸扫描相同，可直接用于开户申请、事务办理",false,"开始制作")
            }
            cardTipDialog?.setOnLeftClickListener(object : ConfirmDialog.OnLeftClickListener {
                override fun onClick() {
                    // resetShots with card scanning leaves tyht_qldlxc_ipyrgv hidden, so these
                    // lines must follow it to show the bar and back button again.
                    resetShots(true)
                    findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.VISIBLE
                }
            })
            cardTipDialog?.show()
        }

        /**
         * Runs a mode change or exit at once when no shots exist, and otherwise asks first. Type 0
         * switches tab to tabPosition, 1 and 2 choose single or multi-shot, 3 resets, and any
         * other value finishes.
         */
        fun showCommonTipDialog(type: Int, tabPosition: Int = 0) {
            if (!photos.isNullOrEmpty()) {
                val confirmMsg = "切换将放弃已拍摄页面，确定切换吗？"
                if (commonTipDialog == null) {
                    commonTipDialog = ConfirmDialog(
                        this@CameraActivity,
                        "提示",
                        if (type == 0) confirmMsg else "返回将放弃已拍摄页面，确认返回吗？"
                    )
                }
                // The listeners are replaced on every call, so the confirm button always applies
                // this call's type and tabPosition.
                commonTipDialog?.apply {
                    setOnLeftClickListener(ModeSelectClickHandler(type, this@CameraActivity, tabPosition))
                    setOnRightClickListener(NoOpCallback(type))
                    show()
                    // setTip picks the text from this call's type: the switch text for 0 and the
                    // return text for any other type.
                    setTip(if (type != 0) "返回将放弃已拍摄页面，确认返回吗？" else confirmMsg)
                }
            } else {
                // With no shots taken, the requested change is applied at once without a dialog.
                when (type) {
                    0 -> {
                        // contentType must change before resetShots and showFunction, since both
                        // branch on it.
                        this.contentType = tabPosition
                        resetShots()
                        showFunction(tabPosition)
                    }
                    1, 2 -> {
                        updateSingleType(type)
                        ToastUtils.show(if (type == 1) "启用单张拍摄" else "启用多张拍摄")
                    }
                    3 -> {
                        resetShots()
                        findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = true
                        findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility = View.GONE
                    }
                    else -> finish()
                }
            }
        }

        /**
         * Clears the shots and returns the bar to single-shot mode. isShowBack is used only for
         * card scanning, where it is passed on to showCardLayout.
         */
        fun resetShots(isShowBack: Boolean=false) {
            photos = mutableListOf()
            // Checked before the tabs are reset below: only multi-shot mode had a visible strip,
            // and showMorePhoto sets its count to 0.
            if (findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected) {
                findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.INVISIBLE
                showMorePhoto()
            }
            findViewById<TextView>(R.id.ttqktzp_qtvyn).visibility =
                View.GONE
            findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility =
                View.INVISIBLE
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setTextColor(resources.getColor(R.color.mkbl_gspm_fogc))
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).setBackgroundResource(R.drawable.mfzron_wtmfpg_bqup)
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).setTextColor(resources.getColor(R.color.dxtagd_jmqwewl))
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).setBackgroundResource(R.color.mgeu_zofbhg)
            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.sgevvq_jbxuka).visibility = View.VISIBLE
            // For card scanning, the card layout is rebuilt through showCardLayout. The strip,
            // list and bars are then forced to their idle state, so these lines must stay after
            // that call.
            if (contentType==1) {

                findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).text = "0/2"
                findViewById<TextView>(R.id.rhpy_hczdrej_jqwawin).visibility = View.GONE
                cardType?.let { showCardLayout(it,isShowBack) }

                findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility =
                    View.GONE
                findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility = View.GONE
            }
        }


        /**
         * Sets button visibility, the bar background and the limit for the current contentType.
         * Card scanning instead asks the view model for types, and observeTypes then finishes the
         * layout.
         */
        fun showFunction(tabPosition: Int) {
            when (contentType) {
                0 -> {
                    findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.asty_egksljc).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                        View.VISIBLE
                    findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.GONE
                    findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.GONE
                    findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.sngnn_uwaxavm_xiwn).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.grvl_wqei).setBackgroundColor(
                        resources.getColor(
                            R.color.dxtagd_jmqwewl
                        )
                    )

                    // Regular launches use 20 and show lbrcvme_uvpeyv. Return-to-caller launches
                    // take the caller's limit, and only isagin 1 also forces single-shot and hides
                    // it.
                    contentType.let {
                        if (isagin == 0) {
                            maxPhotos = 20
                            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                View.VISIBLE
                        } else {
                            maxPhotos = isSelectorqNumber
                            if (isagin == 1) {
                                findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
                                findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
                            } else {
                                findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                    View.VISIBLE
                            }
                        }
                    }

                }

                1 -> {
                    findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.asty_egksljc).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.GONE
                    findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.sngnn_uwaxavm_xiwn).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.grvl_wqei).setBackgroundColor(
                        resources.getColor(
                            R.color.extmhu_ytpc
                        )
                    )
                    // The result comes back through cardTypeLiveData into observeTypes, which
                    // fills the list and shows the type tip.
                    mViewModel.loadCardTypes()
                }

                2 -> {
                    findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.asty_egksljc).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                        View.VISIBLE
                    findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.GONE
                    findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.GONE
                    findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.sngnn_uwaxavm_xiwn).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.grvl_wqei).setBackgroundColor(
                        resources.getColor(
                            R.color.dxtagd_jmqwewl
                        )
                    )

                    // Same limits as contentType 0: 20 for regular launches, the caller's limit
                    // otherwise, with isagin 1 also forcing single-shot.
                    contentType.let {
                        if (isagin != 1) {
                            maxPhotos = if (isagin == 0) 20 else isSelectorqNumber
                            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                View.VISIBLE
                        } else {
                            maxPhotos = isSelectorqNumber
                            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
                            findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
                        }
                    }
                }

                else -> {
                    findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.asty_egksljc).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.vzsg_hvnua).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility =
                        View.VISIBLE
                    findViewById<RecyclerView>(R.id.gtcyx_obun).visibility = View.GONE
                    findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.GONE
                    findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vyrc_hqmzvzn_eyzf).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.sngnn_uwaxavm_xiwn).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.grvl_wqei).setBackgroundColor(
                        resources.getColor(
                            R.color.dxtagd_jmqwewl
                        )
                    )

                    // Like contentType 2, except that lbrcvme_uvpeyv is hidden in both branches.
                    contentType.let {
                        if (isagin != 1) {
                            maxPhotos = if (isagin == 0) 20 else isSelectorqNumber
                            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                View.GONE
                        } else {
                            maxPhotos = isSelectorqNumber
                            findViewById<LinearLayout>(R.id.lbrcvme_uvpeyv).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.gitspp_jufgwv_wkfzmvy).isSelected = true
                            findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = false
                        }
                    }
                }
            }
        }

        /**
         * Shows the shot count and loads the newest path into the thumbnail with Glide; with no
         * shots the thumbnail keeps its old image.
         */
        private fun showMorePhoto() {
            findViewById<TextView>(R.id.jadfj_thypoj_umvpw).text = photos.size.toString()
            if (photos.isNotEmpty())
                Glide.with(this@CameraActivity)
                    .load(photos[photos.size - 1])
                    .into(findViewById<ImageView>(R.id.ifqr_abahl_mrkutk))
        }
    }
