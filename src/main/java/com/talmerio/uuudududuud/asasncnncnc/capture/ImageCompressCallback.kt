/*
 * Handles the outcome of compressing one position of the photo list. On success it decodes the
 * file, applies its EXIF rotation and has the activity save a watermarked copy; for content type 1
 * with certain card types it also fills a preview view and rebuilds copyPhotos. Each decoded image
 * bumps the shared IntRef. Success and error both report progress on the UI thread, and the last
 * position closes the dialog.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R
import com.wsfffc.fmbmng.bmgjjhnff.Photo
import java.io.File
import top.zibin.luban.OnCompressListener
import app.common.CommonUtils
import shared.media.core.kit.ExifUtils

class ImageCompressCallback(
    private val activity: PhotoEditActivity,
    private val content: String,
    private val position: Int,
    private val photo: Photo,
    private val index: kotlin.jvm.internal.Ref.IntRef
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        val options = BitmapFactory.Options()
        val degree = ExifUtils.getRotation(file.absolutePath)
        var bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        if (degree != 0) {
            bitmap = CommonUtils.rotateBitmap(bitmap, degree)
        }
        // If decoding fails, nothing is saved and the shared counter is not advanced, but the last
        // position still closes the dialog.
        if (bitmap != null) {
            activity.saveWatermarkedBitmap(bitmap, content, position)
            if (activity.contentType == 1) {
                // Card types containing one of these three names go down the two-sided path:
                // position 0 fills the first preview view, and any other position fills the
                // second.
                if (activity.cardType!!.contains("身份证") || activity.cardType!!.contains("户口本(双拼)") || activity.cardType!!.contains(
                        "卡证(双拼)"
                    )
                ) {
                    if (position == 0) {
                        Glide.with(activity)
                            .load(activity.marketPhotos!!.photoList!![position])
                            .into(activity.findViewById<ImageView>(R.id.ulmc_tcsojf))
                    } else {
                        Glide.with(activity)
                            .load(activity.marketPhotos!!.photoList!![position])
                            .into(activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo))
                    }
                    // copyPhotos gets a new list of marketPhotos' paths after each such image, so
                    // it matches marketPhotos as of the latest finished position.
                    val paths: MutableList<String> = ArrayList()
                    paths.addAll(activity.marketPhotos!!.photoList!!)
                    activity.copyPhotos = Photo(
                        paths,
                        activity.marketPhotos!!.type,
                        activity.marketPhotos!!.name,
                        activity.cardType ?: "",
                        0,
                        activity.marketPhotos!!.timeValue
                    )
                    // At the last position the adapter shows copyPhotos first, then
                    // updatePhotoProgress, posted after it, resets it to marketPhotos.
                    if (position == photo.photoList!!.size - 1) {
                        activity.runOnUiThread { refreshPhotoList(activity) }
                    }
                }
            }
            
            // The counter is shared across the batch, so it counts decoded images: after three
            // successes it is 3, whichever positions they were.
            index.element += 1
        }
        // This runs whether or not decoding worked, so every position reports progress.
        activity.runOnUiThread { updatePhotoProgress(activity, index, position, photo) }
    }

    /**
     * A failed image neither saves nor advances progress; at the last position it still closes the
     * dialog and refreshes the list.
     */
    override fun onError(e: Throwable) {
        activity.runOnUiThread { updatePhotoProgress(activity, index, position, photo) }
    }

    private fun refreshPhotoList(activity: PhotoEditActivity) {
        activity.adapter.setNewInstance(activity.copyPhotos!!.photoList)
    }

    /**
     * The count goes to the activity on every call. Only the final index (position 3 of 4 paths)
     * dismisses the dialog.
     */
    private fun updatePhotoProgress(activity: PhotoEditActivity, index: kotlin.jvm.internal.Ref.IntRef, position: Int, photo: Photo) {
        activity.updateProgress(index.element)
        // 最后一张处理完后关闭进度框并刷新列表
        if (position == photo.photoList!!.size - 1) {
            activity.progressDialog?.dismiss()
            activity.adapter.setNewInstance(activity.marketPhotos!!.photoList!!)
        }
    }
}
