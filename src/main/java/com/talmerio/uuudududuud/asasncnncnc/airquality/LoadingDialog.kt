package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner shown while the location and the weather request run. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        // Back presses cannot close it, so the caller must dismiss it itself.
        setCancelable(false)
    }
}
