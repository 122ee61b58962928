package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent

import androidx.viewpager2.widget.ViewPager2

import com.tj.weather.daysnow.R

import common.library.base.core.dialog.ConfirmDialog

class PhotoRetakeLauncher(
    private val activity: PhotoEditActivity,
) : ConfirmDialog.OnConfirmListener {
    override fun launchRetake() {
        if (activity.photos != null) {
            // The current page is saved only when photos is non-null, so a retake can target the
            // shown photo.
            activity.currentPosition = activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem
        }
        val intent = Intent(activity, CameraActivity::class.java)
            .putExtra("contentType", activity.photoIndex)
            .putExtra("isagin", 1)
            .putExtra("isSelectorqNumber", 1)
            .putExtra("cardType", activity.cardType)
        // Request code 600 must match the result handling for the retake.
        activity.startActivityForResult(intent, 600)
    }
}
