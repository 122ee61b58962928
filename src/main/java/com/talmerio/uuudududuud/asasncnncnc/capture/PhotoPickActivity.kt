/*
 * Lists device gallery images from MediaStore in a grid, lets the user choose some, then copies
 * each chosen file into a new app file and returns the copies' paths to the caller. initView reads
 * the launch extras that set contentType, cardType and the selection limit, and loads the list
 * when storage permissions are already held. It also wires the item taps and the confirm button.
 * Confirm goes through showProgress to toPreview, which copies files while updating a progress
 * dialog, then sendResult packs the copies into a Photo and finishes with result code 701. The
 * paths, selectedCount and photos fields carry state between these steps.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallery.picker.model.ImageItem
import com.bridenia.calc.base.BaseActivity
import com.syderio.dialog.PermissionTipDialog
import com.wsfffc.fmbmng.bmgjjhnff.Photo
import com.tj.weather.daysnow.R

import app.common.copyFile
import app.common.CommonUtils.runAction
import app.common.loadNativeAd
import app.util.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.ClickBinder
import app.util.DateUtils
import app.util.StatusBarHelper
import app.util.showToast

import java.io.File

class PhotoPickActivity : BaseActivity() {
    /**
     * Backs the adapter's list; each item's isChoose flag records whether it is selected, and
     * toPreview reads that flag.
     */
    private var paths: MutableList<ImageItem> = ArrayList()
    /**
     * The adapter is built on first use, and mAdapter reads through this delegate.
     */
    private val adapterDelegate = lazy { PhotoPickAdapter(this) }
    private val mAdapter by adapterDelegate

    private var photos: MutableList<String> = ArrayList()
    private var maxSelect = 20
    private var isLoad = false
    private var contentType = 0
    private var permissionsTipDialog: PermissionTipDialog? = null
    /**
     * Kept in step with the adapter's choices by the item click listener. It is checked against
     * maxSelect, is the total shown in the progress dialog, and is the count toPreview waits for.
     */
    private var selectedCount = 0
    private var cardType: String? = null
    private var progressDialog: ImageProgressDialog? = null
    private var isAgain = 0
    private  var selectorQNumber = 0




    private fun showProgress() {
        // Copying runs through runAction. Progress updates are posted back with runOnUiThread.
        runAction(this) {
            toPreview()
        }
    }

    private fun sendResult() {
        // Values 0 to 10 each pick a fixed label; any other contentType gives an empty label.
        val type = when (contentType) {
            0 -> "文件扫描"
            1 -> "证件扫描"
            2 -> "文字识别"
            3 -> "红酒识别"
            4 -> "试卷分析"
            5 -> "格式转换"
            6 -> "拍照翻译"
            7 -> "车辆合格证识别"
            8 -> "地标识别"
            9 -> "车型识别"
            10->"印章识别"
            else -> ""
        }

        val time = System.currentTimeMillis()

        // Arguments in order: the copied paths, the label, the label followed by the formatted
        // time, cardType or an empty string, 0, and the same timestamp.
        val p = Photo(
            photos, type,type + DateUtils.formatTime(time),
            cardType ?: "", 0, time
        )
        val data = Intent()

        data.putExtra("photos", p)
        // The launching screen receives result code 701 with the Photo under "photos"; finish
        // follows at once.
        setResult(701, data)
        finish()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun toPreview() {

        // A fresh list on each run, so a second confirm does not send earlier copies again.
        photos = ArrayList()

        if (progressDialog == null) progressDialog = ImageProgressDialog(this)
        progressDialog?.showDialog(supportFragmentManager)
        updateProgress(0)

        var copiedCount = 0
        for ( i in 0..paths.size-1) {
            if (paths[i].isChoose) {

                if (paths[i].path.isNullOrEmpty() || !File(paths[i].path).exists()) {
                    continue
                }

                // Each copy is named from the current time in milliseconds with a .jpg ending,
                // whatever the source format.
                val file = FileUtils.createFile(this, "${System.currentTimeMillis()}.jpg")

                copyFile(
                        paths[i].path!!,
                        file.absolutePath
                )
                photos.add(file.absolutePath)

                copiedCount++
                updateProgress(copiedCount)
                // Finishing here depends on the copied count reaching selectedCount exactly. A
                // chosen item that is skipped because its file is missing never adds to photos;
                // that case is finished after the loop.
                if (photos.size == selectedCount) {
                    progressDialog?.dismiss()
                    sendResult()
                }
            }
        }
        // Some chosen files were gone: the copies made are sent, and with none the dialog closes.
        if (photos.size < selectedCount) {
            progressDialog?.dismiss()
            if (photos.isNotEmpty()) sendResult()
        }


    }

    private fun updateProgress(i:Int) {
        runOnUiThread {
            updateDialogProgress(i)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }

        intent?.apply {
             contentType = getIntExtra("contentType", 0)
             selectorQNumber = getIntExtra("isSelectorqNumber", 0)
             isAgain = getIntExtra("isagin", 0)
             getStringExtra("cardType")?.let {
                cardType = it
                // Sets a per-card limit; a cardType not listed here keeps the default of 20.
                when(cardType){
                    "驾驶证"->maxSelect = 20
                    "行驶证"->maxSelect = 20
                    "卡证(双拼)"->maxSelect = 2
                    "户口本(双拼)"->maxSelect = 2
                    "户口本"->maxSelect = 20
                    "银行卡"->maxSelect = 20
                    "护照"->maxSelect = 20
                    "卡证"->maxSelect = 20
                    "身份证"->maxSelect = 2
                }

            }
            // A nonzero "isagin" extra overrides the card limit: with isSelectorqNumber 1,
            // maxSelect becomes 1 whatever cardType set.
            if (isAgain!=0){
               maxSelect = selectorQNumber
            }
        }
        StatusBarHelper.fitStatusBar(this,    findViewById(R.id.rllapq_nitd_bpvzz))
        // The list loads only if both storage permissions are already granted; otherwise the grid
        // never gets an adapter, and no permission is requested here.
        if (RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && RxPermissions(this).isGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
        ) getSystemPhotoList(this)

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.hudg_osyruv) {
                when (contentType) {
                    // These types allow only one choice at a time, so selectedCount is set to 1 on
                    // every tap.
                    3, 4, 5, 7, 8 -> {
                        mAdapter.chooseSingle(position)
                        selectedCount = 1
                    }

                    else -> {
                        // At the limit, tapping an unchosen item is refused, but a chosen item can
                        // still be cleared, which lowers the count.
                        if (selectedCount == maxSelect && !paths[position].isChoose && contentType != 4) {
                            showToast("最多支持选择${maxSelect}张")
                        } else {
                            mAdapter.toggleChoose(position)
                            // The flag is read after the toggle, so an item that is now chosen
                            // adds one to the count.
                            if (paths[position].isChoose) {
                                selectedCount++
                            } else {
                                selectedCount--
                            }
                        }
                    }
                }

                findViewById<TextView>(R.id.qqxh_shsfea_yioe).text = "已选择图片${selectedCount}张"
            }
        }

        ClickBinder.bind(findViewById<TextView>(R.id.fxahlnd_igmm),
        object : ClickBinder.ClickCallback {
                override fun onClick() {
                    // Confirm needs at least one chosen image; otherwise a toast is shown.
                    if (selectedCount > 0) {
                        if (!isLoad) {
                            showProgress()
                        }
                    } else {
                        showToast("请选择图片")
                    }
                }
            })
        loadNativeAd(findViewById<FrameLayout>(R.id.dmzu_dirk))
    }

    fun getSystemPhotoList(context: Context) {

        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        paths.clear()
        // 拿系统当前内容提供者的URI
        val originUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // 拿Context的内容解析者
        val resolver = context.contentResolver
        // 获取内容解析者对象，查询系统中所有的内容
        val cursor = resolver.query(originUri, null, null, null, null)
        // A null cursor returns here, leaving the grid without an adapter. On SDK 14 and above an
        // empty cursor falls through to the loop, which then finds nothing.
        if (cursor == null || cursor.count <= 0) {
            try {
                if (cursor == null || Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }
        // 遍历查询结构
        while (cursor!!.moveToNext()) {
            // 获取每一张图片的路径（需要EXTERNAL_CONTENT_URI中对应的字段名）
            val imageIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            val imagePath = cursor.getString(imageIndex)

            // 根据照片的路径取出后缀名
            val picFormat = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length).lowercase()

            if (picFormat == "jpg" || picFormat == "png" || picFormat == "jpeg" || picFormat == "bmp") {
                // 拿到所有后缀为jpg、png、jpeg、bmp的照片路径
                if (!File(imagePath).exists()) continue
                paths.add(ImageItem().apply {
                    path = imagePath
                })
            }
        }
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close()
            }
        } catch (e: Exception) {
        }
        // The adapter is attached only here, after the list has been filled.
        findViewById<RecyclerView>(R.id.btmwmp_fbxkz).adapter = mAdapter
        mAdapter.setNewInstance(paths)
    }


    override fun initData() {

    }

    override fun setLayoutId(): Int = R.layout.ralzx_sdozh_oqexj

    fun updateDialogProgress(i:Int) {
        if (progressDialog != null) {
            // Progress is pushed only while the dialog is showing, with selectedCount as the
            // total, so calls made before it is shown or after it is dismissed do nothing.
            if (progressDialog!!.getDialog() != null) {
                val dialog = progressDialog!!.getDialog()
                if (dialog!!.isShowing) {
                    progressDialog!!.updateProgress(i,selectedCount)
                }
            }
        }
    }
}
