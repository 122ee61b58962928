package com.talmerio.uuudududuud.asasncnncnc.capture

import com.bumptech.glide.Glide
import com.scanner.base.model.Photo
import kotlin.concurrent.thread

/**
 * Runs as a deferred action; a non-empty content draws the watermark on every image, an empty one
 * restores the unmarked view.
 */
class WatermarkConfirmAction(
    private val content: String?,
    private val photoEdit: PhotoEditActivity
) : Function0<Unit> {

    override fun invoke() {
        if (!content.isNullOrEmpty()) {
            val list: MutableList<String> = arrayListOf()
            // The list is copied so that adding watermarked paths never alters the source photo's
            // list.
            list.addAll(photoEdit.photos!!.getImageList()!!)
            photoEdit.marketPhotos = Photo(
                list,
                photoEdit.photos!!.getType(), photoEdit.photos!!.getTitle(),
                photoEdit.cardType.orEmpty(),
                0, photoEdit.photos!!.getTime()
            )
            photoEdit.marketPhotos?.let { photo ->
                var count = 0
                if (photoEdit.progressDialog == null) {
                    photoEdit.progressDialog = LoadingDialog(photoEdit)
                }
                photoEdit.progressDialog!!.show(photoEdit.supportFragmentManager)
                // The counter is reset before the thread starts so progress reads zero until the
                // first image is drawn.
                photoEdit.finishedCount = count
                // Watermarks are drawn off the main thread
                thread {
                    // Images are drawn one at a time, in list order; finishedCount rises by one
                    // after each, so it equals the image count when done.
                    photo.getImageList()?.forEach { path ->
                        photoEdit.drawWatermark(path, content)
                        count++
                        photoEdit.finishedCount = count
                    }
                }
            }
        } else {
            photoEdit.marketPhotos = null
            // Only the second page of an ID card or a two-sided card layout shows the split front
            // and back views.
            if (photoEdit.photoIndex == 1 && (photoEdit.cardType?.contains("身份证") == true || photoEdit.cardType?.contains(
                    "户口本(双拼)"
                ) == true || photoEdit.cardType?.contains("卡证(双拼)") == true)
            ) {
                val list: MutableList<String> = arrayListOf()
                list.addAll(photoEdit.photos!!.getImageList()!!)
                photoEdit.copyPhotos = Photo(
                    list,
                    photoEdit.photos!!.getType(), photoEdit.photos!!.getTitle(),
                    photoEdit.cardType.orEmpty(), 0, photoEdit.photos!!.getTime()
                )
                // Two-sided cards: the first image goes to the front view, the rest to the back view
                for (i in 0 until photoEdit.copyPhotos!!.getImageList()!!.size) {
                    // With three images, index 0 loads into the front view, and indexes 1 and 2
                    // both load into the back view, so the last one is what stays shown.
                    if (i == 0) {
                        Glide.with(photoEdit).load(photoEdit.copyPhotos!!.getImageList()!![i])
                            .into(photoEdit.ulmc_tcsojf)
                    } else {
                        Glide.with(photoEdit).load(photoEdit.copyPhotos!!.getImageList()!![i])
                            .into(photoEdit.whcgbwb_mkxjebo)
                    }
                }
                photoEdit.adapterFor.setNewInstance(photoEdit.copyPhotos!!.getImageList())
            } else {
                photoEdit.adapterFor.setNewInstance(photoEdit.photos!!.getImageList())
            }
        }
    }
}
