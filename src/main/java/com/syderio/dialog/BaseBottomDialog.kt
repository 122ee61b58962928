package com.syderio.dialog

import android.view.Gravity
import com.syderio.ui.dialog.BaseDialogFragment

/**
 * A full-width dialog fragment at the bottom of the screen, with no title, animation or offset;
 * subclasses give the layout and set up the view.
 */
abstract class BaseBottomDialog : BaseDialogFragment() {

    override fun getX(): Int = 0
    override fun getY(): Int = 0
    override fun getGravity(): Int = Gravity.BOTTOM
    override fun setWidthScale(): Float = 1f
    override fun hasTitle(): Boolean = false
    override fun dimAmountIsZero(): Boolean = false
    override fun animIn(): Int = 0
    override fun animOut(): Int = 0
    override fun isCancelable(): Boolean = true

    override fun dismissDialog() {
        // No exit animation is played; the fragment closes immediately.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart; the safe calls skip this step if either is
        // missing. The result keeps the window at the bottom.
        dialog?.window?.setGravity(getGravity())
    }
}
