/*
 * Rotates the photo on the pager's current page and replaces that copy-list entry with a newly
 * saved PNG. The image is decoded and, when ExifUtils reports a non-zero rotation, first rotated
 * by that amount, so the saved file includes the EXIF turn plus the quarter turn. The adapter is
 * then refreshed so the pager shows the new file.
 */
package com.bramerel.editor.ui.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import shared.media.core.kit.ExifUtils
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoEditActivity

import app.common.CommonUtils
import com.tj.weather.daysnow.R
import app.util.FileUtils

class RotatePhotoAction(private val activity: PhotoEditActivity) : () -> Unit {
    override fun invoke() {
        // With no copy list or an empty one, nothing happens.
        if (activity.copyPhotos != null && activity.copyPhotos!!.photoList!!.size > 0) {
            val options = BitmapFactory.Options()

            val pager = activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs)
            var bitmap = BitmapFactory.decodeFile(
                activity.copyPhotos!!.photoList!![pager.currentItem], options
            )

            val rotation = ExifUtils.getRotation(activity.copyPhotos!!.photoList!![pager.currentItem])
            if (rotation != 0) bitmap = CommonUtils.rotateBitmap(bitmap, rotation)

            // A failed decode leaves the list unchanged.
            if (bitmap == null) return

            // Turn the current page a quarter turn counter-clockwise
            val createBitmap: Bitmap? = CommonUtils.rotateBitmapRecycle(-90, bitmap)
            if (createBitmap == null) return

            val file = FileUtils.createImageFile(
                activity,
                System.currentTimeMillis().toString() + ".png"
            )
            val saved = CommonUtils.saveBitmap(createBitmap, file)
            // If saving fails, the entry keeps its old path and the rotated bitmap is not
            // recycled.
            if (saved) {
                createBitmap.recycle()
                // Only the copy list changes; UpdatePreviewImages later copies it into the photo
                // set.
                activity.copyPhotos!!.photoList!![pager.currentItem] = file.absolutePath
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
