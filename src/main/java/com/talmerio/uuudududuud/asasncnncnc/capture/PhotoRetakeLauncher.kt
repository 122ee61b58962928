/*
 * When a retake is confirmed, remembers which photo the pager shows and opens the camera screen
 * for a result, passing the content type and card type through.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent

import androidx.viewpager2.widget.ViewPager2

import com.tj.weather.daysnow.R

import app.dialog.feature.feature.widget.ConfirmDialog

class PhotoRetakeLauncher(
    private val activity: PhotoEditActivity,
) : ConfirmDialog.OnLeftClickListener {
    override fun onClick() {
        if (activity.photos != null) {
            // Stored only when photos is non-null; otherwise photoIndex keeps its earlier value.
            activity.photoIndex = activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem
        }
        val intent = Intent(activity, CameraActivity::class.java)
            .putExtra("contentType", activity.contentType)
            .putExtra("isagin", 1)
            .putExtra("isSelectorqNumber", 1)
            .putExtra("cardType", activity.cardType)
        activity.startActivityForResult(intent, 600)
    }
}
