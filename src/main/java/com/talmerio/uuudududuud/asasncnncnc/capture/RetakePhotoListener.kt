/*
 * On confirming a retake, records the current pager page and opens CameraActivity for a result
 * with request code 600.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.tj.weather.daysnow.R
import app.dialog.feature.feature.widget.ConfirmDialog

class RetakePhotoListener(private val activity: PhotoEditActivity) : ConfirmDialog.OnLeftClickListener {

    override fun onClick() {
        if (activity.photos != null) {
            // The page is recorded only when photos is set. Otherwise photoIndex keeps its
            // previous value.
            activity.photoIndex = activity.findViewById<ViewPager2>(R.id.lpacyo_dwjri_ftntgs).currentItem
        }

        val intent = Intent(activity, CameraActivity::class.java)
        
        intent.putExtra("contentType", activity.contentType)
            .putExtra("isagin", 1)
            .putExtra("isSelectorqNumber", 1)
            .putExtra("cardType", activity.cardType)
        
        activity.startActivityForResult(intent, 600)
    }
}
