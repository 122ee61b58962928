/*
 * A bottom dialog about location permission that passes taps to an optional listener. onStart
 * sizes the window, and viewCreated wires three views so that each tap closes the dialog. The
 * ImageView and the second TextView report onConfirm after dismissing; the first TextView reports
 * onCancel.
 */
package com.syderio.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.util.DimenUtils
import com.tj.weather.daysnow.R

class LocationPermissionDialog : BaseBottomDialog() {

    override fun onStart() {
        super.onStart()
        val attr = dialog?.window?.attributes
        if (attr != null) {
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.width = DimenUtils.dp2px(285.0f)
            // This replaces the previous assignment, so the window ends up 300 dp wide and as tall
            // as its content.
            attr.width = DimenUtils.dp2px(300.0f)
            dialog?.window?.attributes = attr
        }
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.esmlorb_fokb).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onConfirm()
        }
        requireView().findViewById<TextView>(R.id.bzvv_hijjn_gmfxym).setOnClickListener {
            // Unlike the two confirm paths, cancel is reported before the dialog is dismissed.
            onLocationDialogClickListener?.onCancel()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.bpcfbyy_equn_zczrvvb).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onConfirm()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.xigpd_jfsmd_dlhydxg
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnLocationDialogClickListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * The caller sets this; while it is null, every tap only dismisses the dialog.
     */
    var onLocationDialogClickListener: OnLocationDialogClickListener? = null
}
