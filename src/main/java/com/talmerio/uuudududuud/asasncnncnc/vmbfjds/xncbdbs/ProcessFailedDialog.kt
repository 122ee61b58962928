package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs

import android.content.Context
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/** Tells that the effect could not be made; the button closes it. */
class ProcessFailedDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId() = R.layout.photo_failed_dialog

    override fun initView() {
        // The confirm button only closes the dialog and reports nothing to the caller.
        findViewById<TextView>(R.id.photo_failed_confirm).setOnClickListener { dismiss() }
    }
}
