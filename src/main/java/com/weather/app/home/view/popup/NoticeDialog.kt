/*
 * Shows a notice dialog at 80% of the width, with a native ad loaded into its ad container and no
 * enter or exit animation. The only action wired in init is a button that dismisses it.
 */
package com.weather.app.home.view.popup

import app.common.loadNativeAd
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

class NoticeDialog (context: Context) : BaseDialog(context){
    var tcontext: Context? = context


    override val contentViewId: Int = R.layout.rdvk_gzifpy_ahwy

    /**
     * The owner context must be an Activity, or the cast below throws ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        (ownerContext() as Activity).loadNativeAd(findViewById(R.id.dmzu_dirk))

        findViewById<TextView>(R.id.bqxmxu_eptgng_tztojpx).setOnClickListener {
            dismiss()
        }
    }


    override fun setEnterAnim(): Nothing? {
        return null
    }
    override fun setExitAnim(): Nothing? {
        return null
    }
    override fun setWidthScale(): Float {
        return 0.8f
    }
}
