/*
 * Commits the edited copy list to the photo set behind the previews, then shows up to two preview
 * images and the edit layout. When marketPhotos exists, it receives the copy and photos is left
 * unchanged; otherwise photos receives it. Each target gets a fresh ArrayList, so later edits to
 * the copy list do not alter it.
 */
package com.bramerel.editor.ui.capture

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoEditActivity


class UpdatePreviewImages(private val activity: PhotoEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.marketPhotos != null) {
            val list = ArrayList<String>()
            // This assumes copyPhotos holds at least one path; with an empty list, loading index 0
            // throws.
            list.addAll(activity.copyPhotos!!.photoList!!)
            activity.marketPhotos!!.photoList = list
            Glide.with(activity).load(activity.marketPhotos!!.photoList!![0])
                .into(activity.findViewById<ImageView>(R.id.ulmc_tcsojf))
            if (activity.marketPhotos!!.photoList!!.size >= 2) {
                Glide.with(activity).load(activity.marketPhotos!!.photoList!![1])
                    .into(activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo))
            } else {
                // With a single photo, the second preview is hidden, and nothing here makes it
                // visible again.
                activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo).visibility = View.GONE
            }
        } else {
            val list = ArrayList<String>()
            list.addAll(activity.copyPhotos!!.photoList!!)
            activity.photos!!.photoList = list
            Glide.with(activity).load(activity.photos!!.photoList!![0])
                .into(activity.findViewById<ImageView>(R.id.ulmc_tcsojf))
            if (activity.photos!!.photoList!!.size >= 2) {
                Glide.with(activity).load(activity.photos!!.photoList!![1])
                    .into(activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo))
            } else {
                activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo).visibility = View.GONE
            }
        }
        activity.showEditLayout()
    }
}
