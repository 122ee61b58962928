/*
 * Shows the device's gallery images as a selectable grid and returns one copied picture to the
 * caller. Once storage permissions are granted, MediaStore rows are filtered into `paths`, which
 * the adapter displays. Tapping an item's child view toggles its choice and keeps `selectedCount`
 * in step, capped at `maxCount`. Confirming runs, through the login helper, a copy of each chosen
 * file into a new image file, then finishes with result code 701 and the copied path under
 * "photos".
 */
package com.talmerio.uuudududuud.asasncnncnc.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellezo.zxccvv.ggggg.PhotoItem
import com.gyf.immersionbar.ImmersionBar
import com.bridenia.calc.base.BaseActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.QuitDialog
import com.tj.weather.daysnow.R

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import app.util.ClickBinder
import app.util.ToastUtils
import app.util.StatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.FileUtils
import app.common.CommonUtils

class PhotoPickerActivity : BaseActivity() {

    private var permissionTipDialog: QuitDialog? = null
    /**
     * Number of items whose isChoose is true; copyChosenPhotos compares it with the number of
     * successful copies to decide when to finish.
     */
    var selectedCount = 0

    var paths: MutableList<PhotoItem> = mutableListOf()   // 都是大图的路径
    private val mAdapter: PhotoAdapter by lazy {
        PhotoAdapter(this)
    }
    var photos = mutableListOf<String>()

    /**
     * The default of 20 is replaced with 1 in initView before any tap can be handled.
     */
    var maxCount = 20


    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    override fun setLayoutId(): Int {
        return  R.layout.rfsp_ewkhm_odxjrie
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
            onBackClick(it)
        }

        // With a cap of 1, a second item cannot be chosen until the first is deselected.
        maxCount = 1
        StatusBarHelper.applyPadding(this, findViewById(R.id.rllapq_nitd_bpvzz))

        ImmersionBar.with(this).statusBarDarkFont(false).init()
        checkAndRequestPermission()

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        ClickBinder.bind(findViewById(R.id.fxahlnd_igmm), object : ClickBinder.ClickAction {
            override fun run() {
                // Confirming with nothing selected only shows a toast; no copy or login check
                // runs.
                if (selectedCount > 0) {
                    CommonUtils.runAfterLogin(this@PhotoPickerActivity){
                        copyChosenPhotos()
                    }
                } else {
                    ToastUtils.show("请选择图片")
                }
            }
        })


        CommonUtils.loadBanner(this, findViewById(R.id.dmzu_dirk))
    }


    // 已有存储权限时加载相册图片
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Both permissions must already be granted; this method never asks for them, so with
        // either missing the grid stays empty.
        if (
            RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            RxPermissions(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            getSystemPhotoList(this)
        }
    }

    /**
     * A type of 1 re-runs the permission check when the dialog is dismissed; any other value opens
     * this app's system details settings page.
     */
    private fun showPermissionDialog(type: Int) {
        if (permissionTipDialog == null) {
            permissionTipDialog = QuitDialog(this)
        }
        // The single dialog instance is reused, and its listener is replaced on each call, so the
        // type from the latest call decides what the dialog does.
        permissionTipDialog!!.updateQuitListener(object : QuitDialog.OnQuitListener {
            override fun onQuit() {
                if(type == 1) {
                    // 首次 重新申请
                    checkAndRequestPermission()
                }else{
                    // 二次自己去开启权限
                    val intent = Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", packageName, null)
                    )
                    startActivity(intent)
                }
            }
        })
        permissionTipDialog!!.show()
    }

    private fun onBackClick(view: View) {
        finish()
    }


    @SuppressLint("SuspiciousIndentation")
    private fun copyChosenPhotos() {
        // A new list is used so that a repeated confirm does not carry over paths from an earlier
        // attempt.
        photos = mutableListOf()
        for (i in paths.indices) {
            if (paths[i].isChoose) {
                val srcPath = paths[i].path
                if(!srcPath.isNullOrEmpty()) {
                    val tgtFile = File(srcPath)
                    if (tgtFile.exists()) {
                        // 复制原来的图片
                        val desFile = FileUtils.createImageFile(
                            this, System.currentTimeMillis().toString() + ".jpg"
                        )
                        // A non-zero result means the copy threw, so this photo is skipped and
                        // does not count toward selectedCount.
                        if (copySdcardFile(srcPath, desFile.absolutePath) != 0) continue
                        val path = desFile.absolutePath
                        photos.add(path)
                        // With maxCount set to 1 this fires on the first copied photo, so only
                        // that one path is returned. If a chosen file is missing or cannot be
                        // copied, the count is never reached and no result is set.
                        if (photos.size == selectedCount) {
                            finishWithResult(path)
                        }
                    }
                }
            }
        }
    }


    // Обработка нажатия на различные компоненты
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.hudg_osyruv) {
            // The cap blocks only adding a new item; deselecting is always allowed. With maxCount
            // 1 and selectedCount 1, tapping another item shows a toast, and tapping the chosen
            // one drops the count to 0.
            if (selectedCount == maxCount && !paths[position].isChoose) {
                ToastUtils.show("最多支持选择" + maxCount + "张")
            } else {
                mAdapter.toggleChoose(position)
                // The flag is read after toggleChoose, so the adapter must update the same
                // PhotoItem objects held in paths.
                if (paths[position].isChoose) {
                    selectedCount++
                } else {
                    selectedCount--
                }
            }
            // The label is refreshed even when the cap blocked the tap.
            findViewById<TextView>(R.id.qqxh_shsfea_yioe).text = "已选择图片" + selectedCount + "张"
        }

    }

    // 把选中图片的路径返回给调用方
    private fun finishWithResult(photoPath: String) {
        val intent = Intent()
        intent.putExtra("photos", photoPath)
        // The caller must check for result code 701 rather than the standard OK code.
        setResult(701, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gallery is reloaded only when returning from the settings request, and only through
        // the block handed to runAfterStorageGranted.
        if (requestCode == CommonUtils.requestCodeSettings) {
            CommonUtils.runAfterStorageGranted {
                getSystemPhotoList(this)
            }
        }

    }


    /**
     * Returns 0 on success and -1 on any exception. It copies in 1024-byte chunks and writes only
     * the c bytes actually read, so a 2500-byte file is written as 1024, 1024 and 452 bytes.
     */
    fun copySdcardFile(fromFile: String?, toFile: String?): Int {
        return try {
            val fosfrom: InputStream = FileInputStream(fromFile)
            val fosto: OutputStream = FileOutputStream(toFile)
            val bt = ByteArray(1024)
            var c: Int
            while (fosfrom.read(bt).also { c = it } > 0) {
                fosto.write(bt, 0, c)
            }
            fosfrom.close()
            fosto.close()
            0
        } catch (ex: Exception) {
            -1
        }
    }


    fun getSystemPhotoList(context: Context) {
        // Cleared first so that a reload after returning from settings does not duplicate entries.
        paths.clear()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver

        val cursor = contentResolver.query(
            mImageUri, null, null, null, null
        )
        // On API 14 and above, an empty cursor falls through to the loop, where moveToNext returns
        // false at once and paths stays empty.
        if (cursor == null || cursor.count <= 0) {
            try {
                val currentApiVersion = android.os.Build.VERSION.SDK.toInt()
                if (currentApiVersion < 14) {
                    cursor?.close()
                    return
                }
            } catch (e: java.lang.Exception) {

            }
        }

        while (cursor!!.moveToNext()) {
            //path 图片路径
            val path =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))

            // The suffix is the text after the last dot, lowercased, so "IMG_01.JPG" gives "jpg".
            // A path without a dot yields the whole lowercased path, which matches no extension.
            val suffix = path.substring(path.lastIndexOf(".") + 1, path.length).toLowerCase()
            if (suffix.equals("jpg") || suffix.equals("png") || suffix.equals("jpeg") || suffix.equals(
                    "bmp"
                )
            ) {
                //判断文件是否存在
                if (File(path).exists()) {
                    val photoItem = PhotoItem()
                    photoItem.path = path
                    paths.add(photoItem)
                }
            }
        }


        try {
            val currentApiVersion = android.os.Build.VERSION.SDK.toInt()
            if (currentApiVersion < 14) {
                cursor?.close()
            }
        } catch (e: java.lang.Exception) {

        }
        cursor.close()
        // The adapter is given the same paths list, so the position from a click indexes paths
        // directly.
        findViewById<RecyclerView>(R.id.btmwmp_fbxkz).adapter = mAdapter
        mAdapter.setNewInstance(paths)
    }


    override fun initData() {


    }


}
