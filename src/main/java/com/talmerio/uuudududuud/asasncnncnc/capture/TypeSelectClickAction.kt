/*
 * Handles a tap on a type item only when isagin is 0. It marks the item in the adapter, shows the
 * tip dialog for its type, resets the shots and shows two views. Any other isagin does nothing.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView


import com.tj.weather.daysnow.R

class TypeSelectClickAction(
    private val activity: CameraActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        if (activity.isagin == 0) {
            activity.mAdapter.updateItem(position)
            val data = activity.mAdapter.data
            // The !! throws if the type of the item at this position is null.
            val item = data[position]
            
            activity.showTakeCardTipDialog(item.type!!)
            
            activity.resetShots()
            
            // Shows again the layout that ModeSelectClickHandler hides for mode 3 when contentType
            // is 1.
            activity.findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.kcvev_ymqye_vazzrv).visibility = View.VISIBLE
        }
    }
}
