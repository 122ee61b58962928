/*
 * Runs as a no-argument callback on PhotoEditActivity to delete the photo shown in the pager and
 * refresh the screen. Each step rereads the pager's currentItem instead of caching it. It removes
 * the entry at that index from photos and then from the parallel lists, and notifies the adapter.
 * It then closes the activity when photos is empty, or otherwise updates the position counter and
 * reloads the preview images.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R

/**
 * Removes the image at the pager's current position from photos, then from copyPhotos and
 * marketPhotos when present. Does nothing when photos is null or the index is past its end.
 */
class DeleteCurrentPhotoAction(private val activity: PhotoEditActivity): Function0<Unit> {
    override fun invoke() {
        activity.photos?.let {
            if (it.photoList!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                it.photoList!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                // Inside these lets, it refers to the other list instead of photos, and each list
                // gets its own bounds check.
                activity.copyPhotos?.let {
                    if (it.photoList!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                        it.photoList!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                    }
                }
                activity.marketPhotos?.let {
                    if (it.photoList!!.size > activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem) {
                        it.photoList!!.removeAt(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem)
                    }
                }
                activity.adapter.notifyDataSetChanged()
                // it is photos again here, so the activity finishes only when that list is empty.
                if (it.photoList!!.size == 0) {
                    activity.findViewById<TextView>(R.id.cxjqsai_jegvja).text = "0/0"
                    activity.finish()
                } else {
                    // The counter is 1-based and capped at the size. Deleting index 2 of 3 leaves
                    // size 2; if currentItem still reads 2, the text becomes min(3, 2)/2 = 2/2.
                    activity.findViewById<TextView>(R.id.cxjqsai_jegvja).text =
                        "${minOf(activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem + 1,
                            it.photoList!!.size)}/${it.photoList!!.size}"
                    // The first image goes to one view, every following image to the other
                    for ((index, _) in activity.photos!!.photoList!!.withIndex()) {
                        if (index == 0) {
                            Glide.with(activity).load(activity.photos!!.photoList!![index]).into(activity.findViewById(R.id.ulmc_tcsojf))
                        } else {
                            Glide.with(activity).load(activity.photos!!.photoList!![index]).into(activity.findViewById(R.id.whcgbwb_mkxjebo))
                        }
                    }
                }
            }
        }
    }
}
