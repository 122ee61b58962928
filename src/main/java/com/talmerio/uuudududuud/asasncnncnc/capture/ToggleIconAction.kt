/*
 * Flips an image between two icons and hides or shows a second view along with it. The image's
 * isSelected flag is the only state kept.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.view.View
import android.widget.ImageView

import com.tj.weather.daysnow.R

class ToggleIconAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        // The flag is read before the flip, so a selected image means it is turning unselected and
        // the second view is hidden.
        if (activity.findViewById<ImageView>(R.id.asty_egksljc).isSelected) {
            activity.findViewById<ImageView>(R.id.asty_egksljc).setImageResource(R.mipmap.ckmey_qfplpaa)
            activity.findViewById<View>(R.id.qosm_rdxi_czrpai).visibility = View.GONE
        } else {
            activity.findViewById<ImageView>(R.id.asty_egksljc).setImageResource(R.mipmap.bmkqon_uscuj)
            activity.findViewById<View>(R.id.qosm_rdxi_czrpai).visibility = View.VISIBLE
        }
        // The flag is inverted last, after the icon and visibility were set from its old value.
        // Inverting it first would swap the pairing.
        activity.findViewById<ImageView>(R.id.asty_egksljc).isSelected = !activity.findViewById<ImageView>(R.id.asty_egksljc).isSelected
    }
}
