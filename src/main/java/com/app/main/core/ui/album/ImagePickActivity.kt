/*
 * Shows a four-column grid of image files found through MediaStore, lets the user pick one, and
 * hands the picked path to another activity chosen by the "type" extra. initView reads the extras,
 * attaches PicChooseAdapter to dataList and loads images once storage permissions are granted.
 * Otherwise it first goes through the QuitDialog permission flow. Taps on grid cells keep a single
 * selection in choosePicture, chooseOnePicUrlList and the adapter. The next button routes that
 * selection through toEditType. A photo returned from ComicCameraActivity is registered with the
 * media store and preselected at position 1, and the list is reloaded one second later.
 */
package com.app.main.core.ui.album

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridenia.calc.base.BaseActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.PictureComposeActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.VideoPreviewActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonPreviewActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonResultActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.ComicTemplateActivity
import com.weather.app.home.view.popup.AgeSelectDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.QuitDialog
import com.tj.weather.daysnow.R

import java.io.File

import org.greenrobot.eventbus.EventBus

import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import app.util.ClickBinder
import lib.base.core.util.PermissionUtils
import app.util.PrefsHelper
import app.util.StatusBarHelper
import app.util.showToast
import app.common.CommonUtils
import lib.media.core.util.model.bean.PhotoCell
import daysnow.ui.main.feature.common.dialog.SaveSuccessDialog
import com.tbruyelle.rxpermissions2.RxPermissions

class ImagePickActivity : BaseActivity() {

    /**
     * Created in initView and used with !! elsewhere, so nothing may touch it before initView
     * runs.
     */
    var choosePicAdapter: PicChooseAdapter? = null
    /**
     * Read from the "type" extra, defaulting to 1. It decides span-free adapter behaviour and, in
     * toEditType, which activity receives the picked path.
     */
    var intentType: Int = 1
    private val dataList = mutableListOf<PhotoCell>()
    /**
     * Maps adapter position to true. The tap handler clears it before every insert, so it holds at
     * most one key.
     */
    var choosePicture: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Filled only by the camera-result path when intentType is 7. toEditType never reads it.
     */
    val chooseTwoPicUrlList = mutableListOf<String>()
    val chooseOnePicUrlList = mutableListOf<String>()

    /**
     * Request code for ComicCameraActivity, matched again in onActivityResult.
     */
    val TAKEPICTURE = 1

    override fun setLayoutId(): Int {
        return R.layout.pgwtq_zbegae
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleLayout = findViewById<LinearLayout>(R.id.pnmjkjx_prcsah_rrhvco)
        StatusBarHelper.setStatusBarPadding(this, titleLayout)
        StatusBarHelper.setTransparent(this)

        // The extras must be read before the adapter is built, because the adapter takes
        // intentType in its constructor.
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.hbyr_pzcnfgy).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.hbyr_pzcnfgy).itemAnimator = null
        choosePicAdapter =
            PicChooseAdapter(
                this,
                dataList,
                intentType
            )
        findViewById<RecyclerView>(R.id.hbyr_pzcnfgy).adapter = choosePicAdapter
        // Missing permissions go through the explanatory dialog first. With both already granted,
        // the list loads at once.
        if (!PermissionUtils.hasPermissions(storagePermissions, this)) {
            checkAndRequestPermission()
        } else {
            getSystemPhotoList(this)
        }
        choosePicAdapter!!.setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
                // Of the grid's four columns, view type 2 takes three and every other view type
                // takes one.
                return if (viewType == 1) 1 else if (viewType == 2) 3 else 1
            }
        })
        choosePicAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val photo = baseQuickAdapter.data[i] as PhotoCell
            when (view.id) {
                R.id.esbhmo_zvpbf -> {
                    // Tapping the already-selected cell clears the selection and redraws only that
                    // cell. Tapping another cell drops the previous pick and selects the new one.
                    // That path calls notifyDataSetChanged so the previously checked cell is
                    // redrawn too. Example: cell 3 selected, tap cell 5 → map becomes {5=true} and
                    // the list holds cell 5's url.
                    if (choosePicture.containsKey(i)) {
                        choosePicture.clear()
                        choosePicAdapter!!.clearSelection()
                        chooseOnePicUrlList.clear()
                        baseQuickAdapter.notifyItemChanged(i)
                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.clearSelection()
                        chooseOnePicUrlList.clear()
                        choosePicture[i] = true
                        chooseOnePicUrlList.add(photo.url)
                        choosePicAdapter!!.setChecked(i, true)
                        baseQuickAdapter.notifyDataSetChanged()
                    }
                }
                R.id.tdnxntt_lddd -> {
                    // When opened with isCameraToGallery, the string "111" is posted on the
                    // default EventBus before the camera starts.
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    openCameraWithPermission()
                }
            }
        }
        val bannerContainer = findViewById<FrameLayout>(R.id.dmzu_dirk)
        CommonUtils.showBanner(this, bannerContainer)
    }

    var again: String? = null

    override fun initData() {
        findViewById<ImageView>(R.id.gzkiacd_dynkxsx_cxodla).setOnClickListener {
            finish()
        }

        val nextButton = findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm)
        ClickBinder.bind(nextButton, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // toEditType runs only inside the callback CommonUtils.checkLoginThen invokes, not
                // directly from the click.
                CommonUtils.checkLoginThen(this@ImagePickActivity) {
                    toEditType()
                }
            }
        })
    }

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private var tipDialog: QuitDialog? = null
    private var wmPermissionsDialog: QuitDialog? = null
    private var rxrhTipDialog: SaveSuccessDialog? = null

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        showTipDialog()
    }

    // 请求存储权限（允许才进行下一步操作）
    private fun showTipDialog() {
        // Both permissions are checked again here, since this is also reached after a rationale
        // dialog and from the delayed reload after a camera result.
        if (RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            RxPermissions(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            getSystemPhotoList(this)
        } else {
            //申请提示对话框
            if (wmPermissionsDialog == null) {
                wmPermissionsDialog = QuitDialog(this)
            }
            wmPermissionsDialog!!.updateQuitListener(object : QuitDialog.OnQuitListener {
                override fun onQuit() {
                    // requestEach emits one result per permission, so this callback runs once for
                    // each of the two. With both granted, getSystemPhotoList is called twice, and
                    // each call rebuilds dataList from scratch.
                    RxPermissions(this@ImagePickActivity)
                        .requestEach(*storagePermissions)
                        .subscribe {
                            if (it.granted) {
                                // 用户已经同意该权限
                                getSystemPhotoList(this@ImagePickActivity)
                            } else if (it.shouldShowRequestPermissionRationale) {
                                showPermissionDialog(1)
                            } else {
                                // 用户拒绝权限申请。弹窗提醒，引导自己去打开
                                showPermissionDialog(2)
                            }
                        }
                }
            })
            wmPermissionsDialog!!.show()
        }
    }

    // 1: request the permissions again, otherwise open the app settings
    private fun showPermissionDialog(i: Int) {
        // The same reused-dialog pattern as above. Because the listener is replaced on each call,
        // the most recent value of i decides what the dialog's action does.
        if (tipDialog == null) {
            tipDialog = QuitDialog(this)
        }
        tipDialog!!.updateQuitListener(object : QuitDialog.OnQuitListener {
            override fun onQuit() {
                if (i == 1) {
                    checkAndRequestPermission()
                } else {
                    PermissionUtils.openAppSettings(this@ImagePickActivity)
                }
            }
        })
        tipDialog!!.show()
    }

    private var ageSelectDialog: AgeSelectDialog? = null

    var isCameraToGallery = false
    /**
     * Only chooseOnePicUrlList is read, so a pick must exist there. Type 7, and any type not
     * listed, falls into else and returns without doing anything.
     */
    private fun toEditType() {
        if (chooseOnePicUrlList.size > 0) {
            when (intentType) {
                1 -> {
                    val intent = Intent(this, CartoonPreviewActivity::class.java)
                    intent.putExtra("type", intentType)
                    intent.putExtra("imageUri", chooseOnePicUrlList[0])
                    startActivity(intent)
                    finish()
                    // The order is start the target, finish this screen, then post "111" only when
                    // isCameraToGallery is set.
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    return
                }
                8, 9, 5, 2, 3, 6, 20, 21, 23, 24, 25, 26 -> {
                    // Example: type 8 → PictureComposeActivity, 9 or 5 → VideoPreviewActivity, and
                    // 2, 3, 6, 20, 21 and 23–26 → CartoonResultActivity.
                    val intent = Intent(this,
                        when (intentType) {
                            8 -> PictureComposeActivity::class.java
                            9, 5 -> VideoPreviewActivity::class.java
                            else -> CartoonResultActivity::class.java
                        }
                    )
                    intent.putExtra("type", intentType)
                    intent.putExtra("imageUri", chooseOnePicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    return
                }
                22 -> {
                    val intent = Intent(this, ComicTemplateActivity::class.java)
                    intent.putExtra("type", intentType)
                    intent.putExtra("imageUri", chooseOnePicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    return
                }
                // Type 4 stays on this screen until an age is picked. The chosen age is added as
                // "target_age". This branch posts nothing on EventBus.
                4 -> {
                    if (ageSelectDialog == null) {
                        ageSelectDialog = AgeSelectDialog(this)
                    }
                    ageSelectDialog!!.setOnSelectButtonListener(object: AgeSelectDialog.OnSelectQuitListener {
                        override fun onSelect(age: Int) {
                            val intent = Intent(this@ImagePickActivity, CartoonResultActivity::class.java)
                            intent.putExtra("type", intentType)
                            intent.putExtra("imageUri", chooseOnePicUrlList[0])
                            intent.putExtra("target_age", age)
                            startActivity(intent)
                            finish()
                        }
                    })
                    ageSelectDialog!!.show()
                    return
                }
                else -> {
                    return
                }
            }
        } else {
            showToast("未选择照片")
            return
        }
    }

    @SuppressLint("CheckResult")
    private fun openCameraWithPermission() {
        // The flag is set to true on the first call. Both branches then make the same permission
        // request with code 1 and open the camera in its callback.
        if (PrefsHelper.getBoolean("isHomeFragmentReqPer2")) {
            CommonUtils.requestPermissions(this@ImagePickActivity, CommonUtils.getPermissions(), 1) {
                openCamera()
            }
        } else {
            PrefsHelper.put("isHomeFragmentReqPer2", true)
            CommonUtils.requestPermissions(this@ImagePickActivity, CommonUtils.getPermissions(), 1) {
                openCamera()
            }
        }
    }

    private fun openCamera() {
        val intent = Intent(this, ComicCameraActivity::class.java)
        intent.putExtra("isTake", true)
        // The camera screen is expected to return the captured file path in the "imageUri" extra.
        // It is handled under TAKEPICTURE below.
        startActivityForResult(intent, TAKEPICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from the storage-management request, the image list is reloaded inside
        // the callback passed to CommonUtils.showRewardVideo.
        if (requestCode == CommonUtils.getManageStorageRequestCode()) {
            CommonUtils.showRewardVideo {
                getSystemPhotoList(this@ImagePickActivity)
            }
        }
        if (requestCode == TAKEPICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val providerFile = data.getStringExtra("imageUri")
                    if (providerFile != null) {
                        // On OPPO or Xiaomi devices at API 29 or above, no MediaStore row is
                        // inserted. Every other device gets a row whose DATA column is the
                        // returned path. The scan broadcast below runs in all cases.
                        if (Build.MANUFACTURER.toUpperCase() == "OPPO" && Build.VERSION.SDK_INT >= 29) {
                        } else if (Build.MANUFACTURER.toUpperCase() == "XIAOMI" && Build.VERSION.SDK_INT >= 29) {
                        } else {
                            try {
                                val mediaStoreValue = ContentValues().apply {
                                    put(MediaStore.Images.Media.DATA, providerFile)
                                    put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
                                }
                                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreValue)
                            } catch (e: Exception) {
                            }
                        }
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://$providerFile")
                            )
                        )
                        // This is posted on a Handler for the current thread's looper. After 1000
                        // ms, checkAndRequestPermission reloads the grid directly if permissions
                        // are granted, so the new photo can be listed.
                        Handler().postDelayed({
                            checkAndRequestPermission()
                        }, 1000L)
                        choosePicAdapter!!.clearSelection()
                        choosePicture.clear()
                        chooseTwoPicUrlList.clear()
                        chooseOnePicUrlList.clear()
                        // Position 1 is the first slot after the leading PhotoCell(4) at index 0.
                        // The selection state is cleared first so only the returned photo is
                        // marked.
                        choosePicture[1] = true
                        // Type 7 stores the path in the two-picture list and uses markChecked with
                        // the "1/2" button label. Every other type uses the single-pick list and
                        // setChecked.
                        if (intentType == 7) {
                            chooseTwoPicUrlList.add(providerFile)
                            choosePicAdapter!!.markChecked(1, true)
                            findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm).text = "下一步1/2"
                        } else {
                            chooseOnePicUrlList.add(providerFile)
                            choosePicAdapter!!.setChecked(1, true)
                            findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm).text = "下一步"
                        }
                        choosePicAdapter?.notifyItemChanged(1)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds dataList in place and returns the accepted paths. It returns null when the query
     * yields no cursor or no rows; in that case dataList holds only the leading cell and the
     * adapter is not notified.
     */
    fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        // Index 0 is always this PhotoCell(4) entry, which is why image cells start at adapter
        // position 1.
        dataList.add(PhotoCell(4))
        val imgList = mutableListOf<String>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // All columns are requested with no selection or sort order, so the order depends on the
        // provider.
        val cursor = resolver.query(uri, null, null, null, null)
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            return null
        }
        while (cursor.moveToNext()) {
            // 获取图片的路径
            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            //路径
            val imgPath = cursor.getString(pathIndex)
            // The extension is the text after the last dot. With no dot, lastIndexOf gives -1 and
            // the whole path is compared. Example: "/x/a.JPG" → "JPG" → "jpg" is accepted.
            val type = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length)
            // Rows whose file no longer exists on disk are skipped even if their extension
            // matches.
            if ((type.toLowerCase() == "jpg" || type.toLowerCase() == "png" || type.toLowerCase() == "jpeg" || type.toLowerCase() == "bmp") && File(imgPath).exists()) {
                imgList.add(imgPath)
            }
        }
        cursor.close()
        // The cursor order is reversed, so the last row read becomes the first image cell at
        // position 1.
        for (i in imgList.reversed()) {
            val photo = PhotoCell(i, 1)
            dataList.add(photo)
        }
        // The safe call skips notifying when the adapter has not been created. dataList is still
        // rebuilt either way.
        choosePicAdapter?.notifyDataSetChanged()
        return imgList
    }
}
