/*
 * Serves as an Int property delegate that, after each assignment, sets the CameraActivity flash
 * image to one of two icons picked by the new value.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.widget.ImageView
import androidx.camera.core.ImageCapture

import com.tj.weather.daysnow.R

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FlashIconObserver(
    initialValue: Int,
    private val activity: CameraActivity
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after every write, even when the new value equals the old one, and looks the image view
     * up again on each call.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        val flashImage = activity.findViewById<ImageView>(R.id.zivj_qfhk_rvrqymr)

        // Only FLASH_MODE_ON (1) picks the first icon; 0, negatives and any other value all fall to the
        // second.
        if (newValue == ImageCapture.FLASH_MODE_ON) {
            flashImage.setImageResource(R.mipmap.ebps_pytlfa_nppcl)
        } else {
            flashImage.setImageResource(R.mipmap.iwcr_fpttu_yoiqbx)
        }
    }
}
