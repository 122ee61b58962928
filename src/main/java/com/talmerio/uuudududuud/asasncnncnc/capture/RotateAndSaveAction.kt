/*
 * Rotates the photo shown in the pager by -90 degrees and saves the result as a new timestamped
 * PNG. It decodes the current file and first applies its EXIF rotation, so the extra turn starts
 * from upright pixels. The current list entry is replaced with the new path, and that adapter item
 * refreshed, only when the save succeeds. Nothing happens when the photo list is missing or empty,
 * or when decoding or either rotation returns null.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import com.tj.weather.daysnow.R
import app.common.CommonUtils
import shared.media.core.kit.ExifUtils
import app.util.FileUtils

class RotateAndSaveAction(private val activity: PhotoEditActivity) : () -> Unit {

    override fun invoke() {
        activity.photos?.let {
            if (activity.photos!!.photoList!!.size > 0) {
                val options = BitmapFactory.Options()
                var bitmap: Bitmap? =
                    BitmapFactory.decodeFile(activity.photos!!.photoList!![activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem], options)
                // Apply the stored orientation first so the extra turn starts from the upright image
                val rotation = ExifUtils.getRotation(activity.photos!!.photoList!![activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem])
                if (rotation != 0) {
                    bitmap = CommonUtils.rotateBitmap(bitmap, rotation)
                }
                bitmap?.let {
                    val bitmap1 = CommonUtils.rotateBitmapRecycle(-90, it)
                    bitmap1?.let {
                        val tempFilePath = FileUtils.createTempImageFile(activity, "${System.currentTimeMillis()}.png")
                        val isOK = CommonUtils.saveBitmap(it, tempFilePath)
                        if (isOK){
                            // The rotated bitmap is recycled only after it has been written, so a
                            // failed save does not recycle it here.
                            it.recycle()
                            activity.photos!!.photoList!![activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem] = tempFilePath.absolutePath
                            activity.adapter.notifyItemChanged(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                        }
                    }

                }
            }
        }
    }
}
