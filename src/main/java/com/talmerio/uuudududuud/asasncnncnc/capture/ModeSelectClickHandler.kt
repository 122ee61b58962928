package com.talmerio.uuudududuud.asasncnncnc.capture

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.tj.weather.daysnow.R

import app.dialog.feature.feature.widget.ConfirmDialog
import app.util.ToastUtils

class ModeSelectClickHandler(
    private val mode: Int,
    private val activity: CameraActivity,
    private val position: Int
) : ConfirmDialog.OnLeftClickListener {

    /**
     * Mode 4 closes the activity before anything else and skips the camera setup entirely.
     */
    override fun onClick() {
        when (mode) {
            4 -> activity.finish()
            else -> {
                activity.resetShots()

                // Mode 0 wins even when contentType is 1, so the order of these branches matters.
                when {
                    mode == 0 -> {
                        // The content type and the shown functions both take the position.
                        activity.contentType = position
                        activity.showFunction(position)
                    }
                    activity.contentType == 1 -> {
                        // With contentType 1, only mode 3 changes the view; modes 1 and 2 do
                        // nothing here.
                        when (mode) {
                            3 -> {
                                activity.findViewById<RadioButton>(R.id.sgevvq_jbxuka).isSelected = true
                                activity.findViewById<LinearLayout>(R.id.tyht_qldlxc_ipyrgv).visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        // The mode is switched as asked. Any mode other than 1 that reaches this
                        // branch shows the second message, mode 3 included.
                        activity.updateSingleType(mode)
                        ToastUtils.show(if (mode == 1) "启用单张拍摄" else "启用多张拍摄")
                    }
                }
            }
        }
    }
}
