package com.talmerio.uuudududuud.asasncnncnc.capture

import com.bumptech.glide.Glide
import android.widget.ImageView
import com.tj.weather.daysnow.R
import com.wsfffc.fmbmng.bmgjjhnff.Photo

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
            list.addAll(photoEdit.photos!!.photoList!!)
            photoEdit.marketPhotos = Photo(
                list,
                photoEdit.photos!!.type, photoEdit.photos!!.name,
                photoEdit.cardType.orEmpty(),
                0, photoEdit.photos!!.timeValue
            )
            photoEdit.marketPhotos?.let { photo ->
                var count = 0
                if (photoEdit.progressDialog == null) {
                    photoEdit.progressDialog = ImageProgressDialog(photoEdit)
                }
                photoEdit.progressDialog!!.showDialog(photoEdit.supportFragmentManager)
                // The counter is reset before compression starts so progress reads zero until the
                // first image is drawn.
                photoEdit.updateProgress(count)
                // Each image is compressed, then watermarked and saved in its callback; the shared
                // counter rises by one per saved image, so it equals the image count when done.
                CompressPhotosAction(photo, photoEdit, content, kotlin.jvm.internal.Ref.IntRef())()
            }
        } else {
            photoEdit.marketPhotos = null
            // Only a card scan (content type 1) of an ID card or a two-sided card layout shows the
            // split front and back views.
            if (photoEdit.contentType == 1 && (photoEdit.cardType?.contains("身份证") == true || photoEdit.cardType?.contains(
                    "户口本(双拼)"
                ) == true || photoEdit.cardType?.contains("卡证(双拼)") == true)
            ) {
                val list: MutableList<String> = arrayListOf()
                list.addAll(photoEdit.photos!!.photoList!!)
                photoEdit.copyPhotos = Photo(
                    list,
                    photoEdit.photos!!.type, photoEdit.photos!!.name,
                    photoEdit.cardType.orEmpty(), 0, photoEdit.photos!!.timeValue
                )
                // Two-sided cards: the first image goes to the front view, the rest to the back view
                for (i in 0 until photoEdit.copyPhotos!!.photoList!!.size) {
                    // With three images, index 0 loads into the front view, and indexes 1 and 2
                    // both load into the back view, so the last one is what stays shown.
                    if (i == 0) {
                        Glide.with(photoEdit).load(photoEdit.copyPhotos!!.photoList!![i])
                            .into(photoEdit.findViewById<ImageView>(R.id.ulmc_tcsojf))
                    } else {
                        Glide.with(photoEdit).load(photoEdit.copyPhotos!!.photoList!![i])
                            .into(photoEdit.findViewById<ImageView>(R.id.whcgbwb_mkxjebo))
                    }
                }
                photoEdit.adapter.setNewInstance(photoEdit.copyPhotos!!.photoList)
            } else {
                photoEdit.adapter.setNewInstance(photoEdit.photos!!.photoList)
            }
        }
    }
}
