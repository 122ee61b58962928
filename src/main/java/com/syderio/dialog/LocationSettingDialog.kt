package com.syderio.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tj.weather.daysnow.R

/** Asks to turn on the system location service; confirm opens its settings through the listener. */
class LocationSettingDialog : BaseBottomDialog() {

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.weather_setting_confirm).setOnClickListener {
            // Confirm dismisses before calling onConfirm, while cancel calls onCancel first.
            // dismissAllowingStateLoss does not throw if the host's state is already saved.
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onConfirm()
        }
        requireView().findViewById<TextView>(R.id.weather_setting_cancel).setOnClickListener {
            onLocationDialogClickListener?.onCancel()
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int = R.layout.weather_location_setting_dialog

    interface OnLocationDialogClickListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * While null, both buttons only dismiss the dialog.
     */
    var onLocationDialogClickListener: OnLocationDialogClickListener? = null
}
