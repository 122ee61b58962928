/*
 * Crops the page shown in the pager to the overlay's frame rectangle and writes the result to a
 * new timestamped PNG. If the save succeeds, the current slot of the photo list, and of the market
 * list when one exists, is pointed at that file, and that adapter item is refreshed.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import androidx.viewpager2.widget.ViewPager2
import com.baidu.ocr.ui.crop.CropView
import com.baidu.ocr.ui.crop.FrameOverlayView
import com.tj.weather.daysnow.R
import app.common.CommonUtils
import app.util.FileUtils

class CropAndSaveAction(private val activity: PhotoEditActivity) : () -> Unit {

    override fun invoke() {
        val crop = activity.findViewById<FrameOverlayView>(R.id.fbuxd_bikx_jboam)
        val cropRect = crop.frameRect
        val cropView = activity.findViewById<CropView>(R.id.kkwnolu_csozifo_hjea)
        val bitmap = cropView.crop(cropRect)
        val tempFilePath = FileUtils.createTempImageFile(activity, "${System.currentTimeMillis()}.png")
        val isOK = CommonUtils.saveBitmap(bitmap, tempFilePath)
        if (isOK){
            // The cropped bitmap is recycled only after it has been written, so a failed save does
            // not recycle it here.
            bitmap.recycle()
            // Keep the market copy in step with the edited page when there is one
            if (activity.marketPhotos != null) {
                activity.marketPhotos!!.photoList!![activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem] = tempFilePath.absolutePath
            }
            activity.photos!!.photoList!![activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem] = tempFilePath.absolutePath
            activity.adapter.notifyItemChanged(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
        }
        // This runs on both outcomes, so the view state is reset even when saving fails.
        activity.updateViewState(false)
    }
}
