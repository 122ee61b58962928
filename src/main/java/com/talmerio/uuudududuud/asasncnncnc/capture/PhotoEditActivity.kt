/*
 * Shows captured image paths in a ViewPager2 and offers paging, cropping, rotating, watermarking,
 * retaking and recognition, then saves a history record or returns the list to the caller.
 * initView reads the Intent extras "photos", "contentType", "cardType" and "isEdit" first, because
 * contentType picks the title, the visible controls and the behaviour of the retake button.
 * photos.photoList feeds the adapter and the page counter. marketPhotos, when set, holds edited
 * paths and is returned in place of photos. Recognition results arrive through CameraViewModel
 * LiveData and open ResultActivity with request 777; its result codes 778 and 779 end this screen
 * with result 999.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import com.baidu.ocr.ui.crop.CropView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tellezo.zxccvv.ggggg.WordsResultBean
import com.wsfffc.fmbmng.bmgjjhnff.Photo
import com.bridenia.calc.base.BaseVmActivity
import com.ixletra.translate.CameraViewModel
import com.tj.weather.daysnow.R
import com.bramerel.editor.ui.capture.RotatePhotoAction
import com.bramerel.editor.ui.capture.UpdatePreviewImages

import org.koin.androidx.viewmodel.ext.android.getViewModel

import app.common.CacheStore
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean
import scankit.ext.base.common.PhotoEditHelper
import app.dialog.feature.feature.widget.ConfirmDialog
import app.dialog.core.core.filename.FilenameDialog
import app.util.FileUtils
import app.util.PrefsHelper
import app.util.ClickBinder
import app.util.StatusBarHelper
import app.util.ToastUtils

class PhotoEditActivity : BaseVmActivity<CameraViewModel>() {

    /**
     * Second path list for edited images. saveWatermarkedBitmap writes into it, and
     * onActivityResult copies retake replacements into it at the same index. When it is non-null
     * it takes priority over photos in updateViewState and as the "photos" extra that
     * showActionDialog returns.
     */
    var marketPhotos: Photo? = null
    /**
     * Built only for contentType 1 card types. It wraps a fresh ArrayList copied from photos, so
     * changes to its list leave photos' list untouched.
     */
    var copyPhotos: Photo? = null
    /**
     * Comes from the "cardType" extra. For contentType 1 it is dereferenced with !!, so it must be
     * present for that type. History records store it as department, or "" when it is null.
     */
    var cardType: String? = null
    /**
     * Recognition results passed to IdentifyResultFragment. showActionDialog compares this
     * reference by identity, so assigning a new list, not mutating this one, makes the next call
     * rebuild the dialog.
     */
    var identifyText: MutableList<WordsResultBean> = mutableListOf()
    /**
     * Set from the "isEdit" extra. When true, the action-dialog button is hidden and action 1
     * returns the list with result 1009 instead of inserting a history record.
     */
    var isEdit = false
    /**
     * Slot that a retake result (request 600, result 601) overwrites in photos and marketPhotos.
     * It must be a valid index into both lists when that result arrives.
     */
    var photoIndex: Int = 0
    /**
     * Main path list from the "photos" extra. The page counter, the arrow states, the progress
     * total and the history record all read its photoList.
     */
    var photos: Photo? = null
    /**
     * Expected range 0 to 10. It chooses the title, the retake behaviour and the visible controls,
     * and it is stored as the history record's index. It is also passed to showActionDialog as
     * position, where 2 and 4 change the result.
     */
    var contentType: Int = 0
    /**
     * Created on first access, which happens only after the ViewPager2 lookup in initView, so the
     * adapter is bound to this activity.
     */
    val adapter: PreviewAdapter by lazy {
        PreviewAdapter(this@PhotoEditActivity)
    }
    /**
     * Dialog references are kept so that later calls reuse the same instance instead of building a
     * new one.
     */
    var watermarkDialog: FilenameDialog? = null
    private var imageHelper: CacheStore? = null
    var confirmDialog: ConfirmDialog? = null
    /**
     * Shared by showActionDialog and both LiveData observers. updateProgress writes to it only
     * while it is showing.
     */
    var progressDialog: ImageProgressDialog? = null
    private var actionDialog: IdentifyResultFragment? = null

    override fun setLayoutId(): Int {
        return R.layout.izbstlx_ezezsv_ogdelu
    }

    override fun initVM(): CameraViewModel {
        return getViewModel()
    }

    /**
     * The order of steps matters: extras are read before any contentType switch. Each later
     * setOnClickListener or text assignment overrides the earlier default for the same view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        // Without an Intent every field keeps its default: contentType 0, photos null, so no
        // adapter is attached.
        intent?.let {
            photos = it.getParcelableExtra("photos")
            contentType = it.getIntExtra("contentType", 0)
            cardType = it.getStringExtra("cardType")
            isEdit = it.getBooleanExtra("isEdit", false)
            // jaok_ozixumf is the button that opens showActionDialog, so edit mode removes that
            // entry point.
            if (isEdit) {
                findViewById<ImageView>(R.id.jaok_ozixumf).visibility = View.GONE
            }
        }
        // The top-left image does the same as the system back key: it asks for confirmation before
        // finishing.
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo)
            .setOnClickListener { showConfirmDialog() }
        // Only these content types get the retake button's text and dialog. The others keep the
        // layout's default text and the default retake dialog set here.
        findViewById<TextView>(R.id.ondr_xufuzex_qonqffj).setOnClickListener {
            PhotoEditHelper.startActionFor(this, PhotoRetakeDialogAction(this))
        }
        when (contentType) {
            3, 4, 7, 8, 9, 10 -> {
                findViewById<TextView>(R.id.ondr_xufuzex_qonqffj).text = "重拍"
                findViewById<TextView>(R.id.ondr_xufuzex_qonqffj)
                    .setOnClickListener {
                        // 记录要重拍的页 (RetakePhotoListener), then retake it
                        PhotoEditHelper.startActionFor(this, RetakeDialogAction(this))
                    }
            }
        }
        // Eleven cases set the header title for content types 0 to 10. Any other value keeps the
        // layout's title.
        when (contentType) {
            0 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "文件扫描"
            1 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "证件扫描"
            2 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "文字识别"
            3 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "红酒识别"
            4 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "试卷分析"
            5 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "格式转换"
            6 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "拍照翻译"
            7 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "车辆合格证识别"
            8 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "地标识别"
            9 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "车型识别"
            10 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "印章识别"
            else -> {

            }
        }
        // Keeps one page on each side of the current page built, so swiping to a neighbour does
        // not wait for it to load.
        findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).offscreenPageLimit = 1
        // The adapter is attached only when photos exists. The counter starts at the first page,
        // for example "1/3" for three paths.
        photos?.let {
            findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).adapter = adapter
            adapter.setNewInstance(it.photoList)
            findViewById<TextView>(R.id.cxjqsai_jegvja).text = "1/${it.photoList!!.size}"
        }
        when (contentType) {
            1 -> {
                // Only card types whose name contains one of these three strings switch to the
                // two-image preview. Other card types keep the paged layout unchanged.
                if (cardType!!.contains("身份证") ||
                    cardType!!.contains("户口本(双拼)") ||
                    cardType!!.contains("卡证(双拼)")
                ) {
                    val newList = ArrayList<String>()
                    newList.addAll(photos!!.photoList!!)
                    copyPhotos = Photo(
                        newList,
                        photos!!.type,
                        photos!!.name,
                        cardType ?: "",
                        0,
                        photos!!.timeValue
                    )
                    // This must run before the adapter swap: showPreviewImages loads from photos,
                    // while the adapter then receives copyPhotos' separate list of the same paths.
                    showPreviewImages()
                    copyPhotos?.let {
                        adapter.setNewInstance(it.photoList)
                    }

                }
            }

            // Type 2 shows the photo-picker entry and the rotate-and-save button, hides the
            // watermark and rotate buttons, and retitles the EnterEditModeAction button.
            2 -> {
                findViewById<TextView>(R.id.rvdio_gbvuw).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr).text = "裁剪图片"
                findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.GONE
                findViewById<TextView>(R.id.cfizaar_nkpud).visibility = View.GONE
                findViewById<TextView>(R.id.bcyg_srudk_cotu).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.pvtt_smjo_fnmka).visibility = View.GONE
            }

            // Recognition types hide every editing control, including the ShowPhotoDialogAction
            // row, and leave only the recognition button with its label.
            3, 7, 8, 9, 10 -> {
                findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr).visibility = View.GONE
                findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.GONE
                findViewById<TextView>(R.id.cfizaar_nkpud).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ivlnor_wimfs_cbylqp).visibility = View.GONE
                findViewById<TextView>(R.id.attcnd_nmgazjy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attcnd_nmgazjy).text = "立即识别"
            }

            // Same as type 2, except that the watermark button stays visible.
            4 -> {
                findViewById<TextView>(R.id.rvdio_gbvuw).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr).text = "裁剪图片"
                findViewById<TextView>(R.id.mvoadj_rxny).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cfizaar_nkpud).visibility = View.GONE
                findViewById<TextView>(R.id.bcyg_srudk_cotu).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.pvtt_smjo_fnmka).visibility = View.GONE
            }

            else -> {

            }
        }

        // Keeps the counter and the arrow buttons in step with the page. jphtae_ehcht goes to the
        // previous page and tjlk_aufbct_rskd to the next; each is disabled with a dimmed icon at
        // its end of the list.
        findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 页面选中时的逻辑处理
                photos?.let {
                    findViewById<TextView>(R.id.cxjqsai_jegvja).text =
                        "${position + 1}/${it.photoList!!.size}"

                    // With one page both arrows are disabled.
                    if (it.photoList!!.size == 1) {
                        findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = false
                        findViewById<ImageView>(R.id.tjlk_aufbct_rskd)
                            .setImageResource(R.mipmap.gwsqdcg_moiked)
                        findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = false
                        findViewById<ImageView>(R.id.jphtae_ehcht)
                            .setImageResource(R.mipmap.crcbm_rhxlt)
                    } else {
                        // Example with three pages: position 0 disables previous and enables next,
                        // position 2 does the reverse, and position 1 enables both.
                        if (position + 1 == 1) {
                            findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = false
                            findViewById<ImageView>(R.id.jphtae_ehcht)
                                .setImageResource(R.mipmap.crcbm_rhxlt)
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = true
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd)
                                .setImageResource(R.mipmap.dfyyz_vtyixk_xgbeeh)
                        } else if (position + 1 == it.photoList!!.size) {
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = false
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd)
                                .setImageResource(R.mipmap.gwsqdcg_moiked)
                            findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = true
                            findViewById<ImageView>(R.id.jphtae_ehcht)
                                .setImageResource(R.mipmap.mdsqxy_gjwwue)
                        } else {
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = true
                            findViewById<ImageView>(R.id.tjlk_aufbct_rskd)
                                .setImageResource(R.mipmap.dfyyz_vtyixk_xgbeeh)
                            findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = true
                            findViewById<ImageView>(R.id.jphtae_ehcht)
                                .setImageResource(R.mipmap.mdsqxy_gjwwue)
                        }
                    }

                }
            }
        })
        findViewById<ImageView>(R.id.jphtae_ehcht).setOnClickListener {
            PhotoEditHelper.startActionFor(this, PreviousPhotoAction(this))
        }
        findViewById<ImageView>(R.id.tjlk_aufbct_rskd).setOnClickListener {
            PhotoEditHelper.startActionFor(this, NextPhotoAction(this))
        }
        // contentType is passed as the position argument, which decides the result code after a
        // save in showActionDialog.
        findViewById<ImageView>(R.id.jaok_ozixumf).setOnClickListener {
            PhotoEditHelper.startActionFor(this) {
                showActionDialog(contentType)
            }
        }
        // Each remaining control is bound through ClickBinder and hands an action object built
        // around this activity to PhotoEditHelper. Two controls, sqtckyw_oihx_hnnolr and
        // uttp_mzydr, both start EnterEditModeAction.
        ClickBinder.bind(findViewById<TextView>(R.id.mvoadj_rxny),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, WatermarkDialogAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.cfizaar_nkpud),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, RotatePhotoAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.slvqb_uuttiqd_yqgatg),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, RefreshPhotosAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.ibwxacw_qmvs_kfkrus),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, UpdatePreviewImages(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, EnterEditModeAction(this@PhotoEditActivity))
                }
            })
        // Leaves crop mode directly, without going through PhotoEditHelper.
        ClickBinder.bind(findViewById<ImageView>(R.id.zbspcc_uyvs),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    updateViewState(false)
                }
            })
        ClickBinder.bind(findViewById<ImageView>(R.id.fdqtj_bfskysu_alxalx),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, CropAndSaveAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.bcyg_srudk_cotu),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, RotateAndSaveAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.rvdio_gbvuw),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, PhotoPickerEventClickAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.hbbct_pwtnwc),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, CopyTextAction(this@PhotoEditActivity))
                }
            })
        // Calls showEditLayout directly, the opposite of showLoadingLayout, with no helper.
        ClickBinder.bind(findViewById<ImageView>(R.id.cgmnh_rzgz),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    showEditLayout()
                }
            })
        ClickBinder.bind(findViewById<ImageView>(R.id.uttp_mzydr),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, EnterEditModeAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<TextView>(R.id.dgpc_wuobgbw_cuwvsb),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, DeleteCurrentPhotoAction(this@PhotoEditActivity))
                }
            })
        // This is the only binding that goes through startIdentifyFor rather than startActionFor.
        ClickBinder.bind(findViewById<TextView>(R.id.attcnd_nmgazjy),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startIdentifyFor(this@PhotoEditActivity, OcrStartClickAction(this@PhotoEditActivity))
                }
            })
        ClickBinder.bind(findViewById<LinearLayout>(R.id.ivlnor_wimfs_cbylqp),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    PhotoEditHelper.startActionFor(this@PhotoEditActivity, ShowPhotoDialogAction(this@PhotoEditActivity))
                }
            })
    }

    override fun initData() {
    }

    /**
     * Both observers open ResultActivity with request code 777 and the first path of photos. They
     * differ in the typeResult value (2 or 3) and the extra name. Each dismisses the progress
     * dialog whether or not a result was found.
     */
    override fun startObserve() {
        mViewModel.apply {
            ocrResult.observe(this@PhotoEditActivity) { response ->
                if (response?.words_result != null) {
                    val intent =
                        Intent(this@PhotoEditActivity, ResultActivity::class.java)
                            .putExtra("typeResult", 2)
                            .putExtra("image", photos?.photoList!![0])
                            .putExtra("carQualityResult", response.words_result)
                    startActivityForResult(intent, 777)
                } else {
                    ToastUtils.show("无识别结果")
                }
                progressDialog?.dismiss()
            }
            locationResult.observe(this@PhotoEditActivity) { response ->
                if (response?.result != null && !response.result.landmark.isNullOrEmpty()) {
                    val intent =
                        Intent(this@PhotoEditActivity, ResultActivity::class.java)
                            .putExtra("typeResult", 3)
                            .putExtra("image", photos?.photoList!![0])
                            .putExtra("locationResult", response)
                    startActivityForResult(intent, 777)
                } else {
                    ToastUtils.show("无识别结果")
                }
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * super is not called, so back never closes the screen on its own; only the confirm dialog's
     * left button finishes it.
     */
    override fun onBackPressed() {
        showConfirmDialog()
    }

    /**
     * The total is always the size of photos' list. For example, with three paths,
     * updateProgress(2) reports 2 of 3. Calls made while the dialog is missing or hidden are
     * dropped.
     */
    fun updateProgress(size: Int) {
        if (progressDialog != null && progressDialog!!.dialog != null && progressDialog!!.dialog!!.isShowing) {
            progressDialog!!.updateProgress(size, photos!!.photoList!!.size)
        }
    }

    /**
     * Three result pairs are handled. 600/601 replaces one page with a retaken image, 777/778
     * saves a history record and ends with 999, and 777/779 ends with 999 without saving. Any
     * exception thrown in these steps, such as a failed cast, is caught and ignored, and the
     * screen stays as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 600 && resultCode == 601 && data != null) {
                // Only the first path of the returned list is used. For example, with photoIndex 2
                // the third entry of photos, and of marketPhotos if it is set, is replaced, and
                // notifyItemChanged(2) redraws only that page.
                val photo = data.getParcelableExtra<Parcelable>("photos") as Photo
                if (photo.photoList != null && photo.photoList!!.size > 0) {
                    photos?.apply {
                        photoList!![photoIndex] = photo.photoList!![0]
                        if (marketPhotos != null) {
                            marketPhotos!!.photoList!![photoIndex] = photo.photoList!![0]
                        }
                        adapter.notifyItemChanged(photoIndex)
                    }
                }
            }
            if (requestCode == 777 && resultCode == 778) {
                saveToHistory()
                setResult(999)
                finish()
            }
            if (requestCode == 777 && resultCode == 779) {
                setResult(999)
                finish()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Inserts one history record built from photos, not marketPhotos. flag is false, cityid is 0,
     * the time is now, index is contentType and images is a JSON array of every path. The
     * ViewModel call is tagged "save_insert".
     */
    private fun saveToHistory() {
        if (photos != null) {
            updateProgress(0)
            val historyItem = PhotoDaoBean().apply {
                val savedTime = System.currentTimeMillis()
                flag = false
                name = photos!!.name
                time = savedTime
                cityid = 0
                index = contentType
                department = cardType ?: ""
                val list = ArrayList<String>()
                // The progress dialog advances one step per path. Three paths give updateProgress
                // calls with 0, 1, 2 and 3.
                for (a in 0 until photos!!.photoList!!.size) {
                    list.add(photos!!.photoList!![a])
                    updateProgress(a + 1)
                }
                // 将列表序列化为 JSON 字符串
                val jsonString = Gson().toJson(list)
                // 将序列化后的字符串设置到当前对象的 images 属性
                images = jsonString
            }
            mViewModel.saveInsert(historyItem, "save_insert")
        }
    }

    /**
     * Returns true only when watermarking and saving both succeed. The new file is named from the
     * current time in milliseconds with a .png suffix, and its path replaces entry index in
     * marketPhotos. marketPhotos must be non-null and index must be within its list.
     */
    fun saveWatermarkedBitmap(bitmap: Bitmap, watermarkText: String, index: Int): Boolean {
        // The original bitmap is recycled only when watermarking succeeds. On a null result the
        // caller still owns it.
        val markedBitmap: Bitmap? = PhotoEditHelper.watermarkBitmap(this, bitmap, watermarkText)
        if (markedBitmap != null) {
            bitmap.recycle() // 回收原始图片
            val saveFile = FileUtils.createFile(this, "${System.currentTimeMillis()}.png")
            Log.v("fiflepath", photos!!.photoList!![0])
            Log.v("fiflepathMarket", marketPhotos!!.photoList!![0])

            if (PhotoEditHelper.saveBitmap(markedBitmap, saveFile)) {
                // Only marketPhotos receives the watermarked path, so photos keeps pointing at the
                // unmarked file. The save path in showActionDialog returns marketPhotos whenever
                // it is set.
                marketPhotos!!.photoList!![index] = saveFile.absolutePath
                Log.v("fiflepath", photos!!.photoList!![0])
                Log.v("fiflepathMarket", marketPhotos!!.photoList!![0])
                return true
            }
            // This is reached only when saving fails, so the watermarked bitmap is freed and false is
            // returned. On success the bitmap is left to the caller or the save routine.
            markedBitmap.recycle() // 回收裁剪后的图片
        }
        return false
    }

    /**
     * true swaps the preview area for the crop area and loads the current page's path into the
     * CropView, taken from marketPhotos when it is set and from photos otherwise. false restores
     * the preview and clears the CropView with null.
     */
    fun updateViewState(isEdit: Boolean) {
        // 根据 isEdit 更新编辑状态
        if (isEdit) {
            // 显示编辑区域，隐藏当前预览内容
            findViewById<FrameLayout>(R.id.zocefp_awldvxg_nfsa).visibility = android.view.View.GONE
            findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility =
                android.view.View.GONE
            findViewById<LinearLayout>(R.id.asudh_btws).visibility = android.view.View.GONE
            findViewById<FrameLayout>(R.id.jbmxpkh_wrbwav_ygom).visibility = android.view.View.VISIBLE
            findViewById<RelativeLayout>(R.id.yege_ogkezur_litna).visibility = android.view.View.VISIBLE
            if (marketPhotos != null) {
                // The bounds check skips setFilePath when the list is shorter than the current
                // page. For example, with two paths and currentItem 1, index 1 is loaded; with one
                // path nothing is loaded.
                if (marketPhotos!!.photoList!!.size > findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                    findViewById<CropView>(R.id.kkwnolu_csozifo_hjea).setFilePath(marketPhotos!!.photoList!![findViewById<ViewPager2>(
                        R.id.lpacyo_dwjri_ftntgs).currentItem])
                }
            } else {
                if (photos!!.photoList!!.size > findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                    findViewById<CropView>(R.id.kkwnolu_csozifo_hjea).setFilePath(photos!!.photoList!![findViewById<ViewPager2>(
                        R.id.lpacyo_dwjri_ftntgs).currentItem])
                }
            }
        } else {
            // 显示当前图片预览内容，隐藏编辑区域

            findViewById<FrameLayout>(R.id.zocefp_awldvxg_nfsa).visibility = android.view.View.VISIBLE
            findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility =
                android.view.View.VISIBLE
            findViewById<LinearLayout>(R.id.asudh_btws).visibility = android.view.View.VISIBLE
            findViewById<FrameLayout>(R.id.jbmxpkh_wrbwav_ygom).visibility = android.view.View.GONE
            findViewById<RelativeLayout>(R.id.yege_ogkezur_litna).visibility = android.view.View.GONE
            findViewById<CropView>(R.id.kkwnolu_csozifo_hjea).setFilePath(null)
        }
    }

    /**
     * Sets five views to the exact opposite of what showEditLayout sets: the pager frame and
     * cxzccf_pxqz_zbkzx are shown, and the scroll view and asudh_btws are hidden.
     */
    fun showLoadingLayout() {
        findViewById<FrameLayout>(R.id.zocefp_awldvxg_nfsa).visibility = android.view.View.VISIBLE
        findViewById<NestedScrollView>(R.id.uukazfv_tmcyzim).visibility = android.view.View.GONE
        findViewById<RelativeLayout>(R.id.cxzccf_pxqz_zbkzx).visibility = android.view.View.VISIBLE
        findViewById<LinearLayout>(R.id.asudh_btws).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility = android.view.View.VISIBLE
    }


    /**
     * photos must hold at least one path. The second ImageView is filled only when there are two
     * or more paths. The copy-text button appears, and the crop and watermark entries are hidden.
     */
    private fun showPreviewImages() {
        // 显示预览内容，隐藏编辑区域
        findViewById<NestedScrollView>(R.id.uukazfv_tmcyzim).visibility =
            android.view.View.VISIBLE
        findViewById<FrameLayout>(R.id.zocefp_awldvxg_nfsa).visibility = android.view.View.GONE
        Glide.with(this)
            .load(photos!!.photoList!![0])
            .into(findViewById<ImageView>(R.id.ulmc_tcsojf))
        if (photos!!.photoList!!.size >= 2) {
            Glide.with(this)
                .load(photos!!.photoList!![1])
                .into(findViewById<ImageView>(R.id.whcgbwb_mkxjebo))
        }
        findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr).visibility = android.view.View.GONE
        findViewById<TextView>(R.id.mvoadj_rxny).visibility = android.view.View.GONE
        findViewById<TextView>(R.id.hbbct_pwtnwc).visibility = android.view.View.VISIBLE
        findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility = android.view.View.GONE
    }

    fun showEditLayout() {
        findViewById<FrameLayout>(R.id.zocefp_awldvxg_nfsa).visibility = android.view.View.GONE
        findViewById<NestedScrollView>(R.id.uukazfv_tmcyzim).visibility = android.view.View.VISIBLE
        findViewById<RelativeLayout>(R.id.cxzccf_pxqz_zbkzx).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.asudh_btws).visibility = android.view.View.VISIBLE
        findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility = android.view.View.GONE
    }

    /**
     * The dialog is created once and reused. The left-button listener is set again on each call,
     * and the title and tip are set again after show. The left button finishes the screen without
     * calling setResult.
     */
    private fun showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(this, "提示", "返回将放弃已拍摄页面，确认返回吗？")
        }
        confirmDialog!!.setOnLeftClickListener(object : ConfirmDialog.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        confirmDialog!!.show()
        confirmDialog!!.setTitle("提示")
        confirmDialog!!.setTip("返回将放弃已拍摄页面，确认返回吗？")
    }

    /**
     * Action codes from the fragment: 0 asks to confirm leaving, 1 saves or returns the list, 3
     * goes to the previous page, and 7 to 10 go to the next page. Any other code does nothing.
     */
    fun showActionDialog(position: Int) {
        if (actionDialog == null || actionDialog!!.identifyTextData !== identifyText) {
            actionDialog = IdentifyResultFragment(this@PhotoEditActivity, identifyText)
        }
        // The dialog is built again only when a recognition run has replaced identifyText. The
        // listener is replaced on each call, so the latest position is captured.
        actionDialog!!.showAllowingStateLoss(supportFragmentManager, null)
        actionDialog!!.setOnSelectButtonListener(object : IdentifyResultFragment.OnSelectActionListener {
            override fun onSelectAction(action: Int) {
                when (action) {
                    0 -> {
                        showConfirmDialog()
                    }

                    1 -> {
                        if (photos != null) {
                            if (progressDialog == null) {
                                progressDialog = ImageProgressDialog(this@PhotoEditActivity)
                            }
                            // The progress dialog is shown before either branch, so the edit
                            // branch dismisses it again right away.
                            progressDialog!!.showAllowingStateLoss(supportFragmentManager, null)

                            // Edit mode sets the "isrefresh" preference and returns the list as
                            // the "photos" extra with result 1009. No history record is written.
                            if (isEdit) {
                                progressDialog?.dismiss()
                                PrefsHelper.put("isrefresh", true)
                                val intent = Intent()
                                if (marketPhotos != null) {
                                    intent.putExtra("photos", marketPhotos)
                                } else {
                                    intent.putExtra("photos", photos)
                                }
                                setResult(1009, intent)
                                finish()
                            } else {
                                updateProgress(0)
                                val historyItem = PhotoDaoBean().apply {
                                    val savedTime = System.currentTimeMillis()
                                    flag = false
                                    name = photos!!.name
                                    time = savedTime
                                    cityid = 0
                                    index = contentType
                                    department = cardType ?: ""
                                    val list = ArrayList<String>()
                                    for (a in 0 until photos!!.photoList!!.size) {
                                        list.add(photos!!.photoList!![a])
                                        updateProgress(a + 1)
                                    }
                                    // 将列表序列化为 JSON 字符串
                                    val jsonString = Gson().toJson(list)
                                    // 将序列化后的字符串设置到当前对象的 images 属性
                                    images = jsonString
                                }
                                mViewModel.saveInsert(historyItem, "save_insert")
                                // The observer is tied to this activity's lifecycle and reacts
                                // only to the "save_insert" value.
                                mViewModel.eventLiveData.observe(this@PhotoEditActivity) { result ->
                                    if (result.equals("save_insert")) {
                                        progressDialog?.dismiss()
                                        PrefsHelper.put("isrefresh", true)
                                        val intent = Intent()
                                        // position is the contentType passed in from the button. 2
                                        // returns 999 with no extras, and 4 returns 999 with the
                                        // list. Any other value finishes without a setResult call
                                        // here, so the result is whatever was set before, which is
                                        // canceled by default.
                                        if (position == 2) {
                                            setResult(999, intent)
                                        } else if (position == 4) {
                                            if (marketPhotos != null) {
                                                intent.putExtra("photos", marketPhotos)
                                            } else {
                                                intent.putExtra("photos", photos)
                                            }
                                            setResult(999, intent)
                                        }
                                        finish()
                                    }
                                }
                            }
                        }
                    }

                    // The page actions are invoked directly through their invoke operator, not
                    // through PhotoEditHelper.
                    3 -> {
                        // 滑动到上一张
                        PreviousPhotoAction(this@PhotoEditActivity)()
                    }

                    7, 8, 9, 10 -> {
                        NextPhotoAction(this@PhotoEditActivity)()
                    }
                }
            }
        })
    }
}
