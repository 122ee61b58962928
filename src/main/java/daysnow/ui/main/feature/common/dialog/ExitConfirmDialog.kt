/*
 * Shows an exit confirmation dialog over an Activity: initView hands a FrameLayout to loadNativeAd
 * and wires the confirm TextView so one tap finishes the Activity and then dismisses the dialog.
 */
package daysnow.ui.main.feature.common.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

import app.common.loadNativeAd

class ExitConfirmDialog(context: Activity) : BaseDialog(context) {
    override fun getLayoutId() = R.layout.dsssi_ghdcde_hhjjhpg

    /**
     * Kept so the click handler can finish the same Activity that was passed to the constructor.
     */
    private var activity= context

    override fun initView() {
        (hostContext() as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.dmzu_dirk))

        val tvConfirm = findViewById<TextView>(R.id.hrdm_mwkcg)
        tvConfirm.setOnClickListener {
            activity.finish()
            dismiss()
        }
    }

    override fun dimAmount(): Float = 0.8f

    override fun dialogHeight(): Void? = null

    override fun dialogWidth(): Void? = null


}
