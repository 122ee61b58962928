/*
 * Moves the photo editor's pager forward one page when invoked.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import androidx.viewpager2.widget.ViewPager2

import com.tj.weather.daysnow.R

class NextPhotoAction(
    private val activity: PhotoEditActivity,
) : () -> Unit {
    override fun invoke() {
        // ViewPager2 clamps the index, so nothing moves past the last page.
        activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem =
            activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem.plus(1)
    }
}
