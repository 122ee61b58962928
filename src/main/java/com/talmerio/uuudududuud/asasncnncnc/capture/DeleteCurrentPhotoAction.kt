package com.talmerio.uuudududuud.asasncnncnc.capture

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.gallery.media.model.Photo
import com.tj.weather.daysnow.R

/**
 * Removes the image at the pager's current position from photo, then from photoCopy and
 * photoBackup when present. Does nothing when photo is null or the index is past its end.
 */
class DeleteCurrentPhotoAction(private val activity: PhotoEditActivity): Function0<Unit> {
    override fun invoke() {
        activity.photo?.let {
            if (it.images!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                it.images!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                // Copy and backup are trimmed only after the main list was. Each has its own
                // bounds check, so a shorter list is left unchanged.
                activity.photoCopy?.let {
                    if (it.images!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                        it.images!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                    }
                }
                activity.photoBackup?.let {
                    if (it.images!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                        it.images!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                    }
                }
                activity.adapter.notifyDataSetChanged()
                // Deleting the last image closes the screen instead of leaving an empty pager.
                if (it.images!!.size == 0) {
                    activity.findViewById<TextView>(R.id.cxjqsai_jegvja).text = "0/0"
                    activity.finish()
                } else {
                    activity.findViewById<TextView>(R.id.cxjqsai_jegvja).text =
                        "${if (activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem == 0) 1 else activity.findViewById<ViewPager2>(
                            R.id.lpacyo_dwjri_ftntgs).currentItem}/${it.images!!.size}"
                    // The first image goes to one view, every following image to the other
                    for ((index, _) in activity.photo!!.images!!.withIndex()) {
                        if (index == 0) {
                            Glide.with(activity).load(activity.photo!!.images!![index]).into(activity.findViewById(R.id.ulmc_tcsojf))
                        } else {
                            // Each later index loads into this same view, so it ends up showing
                            // the last image. With three images, index 0 goes to the first view
                            // and 2 replaces 1 here.
                            Glide.with(activity).load(activity.photo!!.images!![index]).into(activity.findViewById(R.id.whcgbwb_mkxjebo))
                        }
                    }
                }
            }
        }
    }
}
