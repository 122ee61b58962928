package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs

import android.content.Context
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/** Shown while a photo effect is being made. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    /**
     * The dialog supplies only its layout.
     */
    override fun getLayoutId() = R.layout.photo_loading_dialog
}
