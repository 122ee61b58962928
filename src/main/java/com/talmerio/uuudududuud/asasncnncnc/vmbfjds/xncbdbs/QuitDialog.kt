/*
 * Shows a quit confirmation at 80% of the width with no enter or exit animation. Confirm notifies
 * the listener and then dismisses; the other button only dismisses.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs

import android.content.Context
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

class QuitDialog(context: Context) : BaseDialog(context) {

    // 定义接口
    interface OnQuitListener {
        fun onQuit()
    }

    private var quitListener: OnQuitListener? = null
    override val contentViewId: Int = R.layout.uudrhp_geqen
    var tcontext: Context? = context

    override fun setEnterAnim(): Nothing? =null

    override fun setExitAnim(): Nothing?    = null

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        findViewById<TextView>(R.id.wmexjq_lyjfpi).setOnClickListener {
            // With no listener set, confirm only closes the dialog.
            quitListener?.onQuit()
            dismiss()
        }

        findViewById<TextView>(R.id.leka_afkc).setOnClickListener {
            dismiss()
        }
    }

    fun setQuitListener(listener: OnQuitListener?) {
        this.quitListener = listener
    }
    /**
     * Same effect as setQuitListener; both accept null.
     */
    fun updateQuitListener(listener: OnQuitListener?) {
        this.quitListener = listener
    }
    fun getQuitListener() = quitListener
}
