/*
 * Shows a confirmation dialog for revoking privacy-policy consent, built on BaseDialog, which
 * takes the layout id, init hook, animations and width scale from it. init fills a native ad slot,
 * wires two buttons and builds the notice text; only the confirming button notifies the registered
 * OnClickListen before closing.
 */
package com.syderio.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.common.CommonUtils
import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.TextBuilder
import com.tj.weather.daysnow.R

class PrivacyDialog(val activity: Activity) : BaseDialog(activity) {
    /**
     * Holds at most one listener; it can be set directly or through setSureListen, and stays null
     * if neither is used.
     */
    var onClickListen: OnClickListen? = null

    override val contentViewId: Int
        get() = R.layout.yjfsnd_meiu_wkydm

    override fun init() {
        CommonUtils.loadNativeAd(activity, findViewById<FrameLayout>(R.id.dmzu_dirk), 1)
        // The listener, if one is set, runs before dismiss, so its work happens while the dialog
        // is still showing.
        CommonUtils.setClickListener(findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm)) {
            if (onClickListen != null) {
                onClickListen!!.onClick()
            }
            dismiss()
        }
        // This button closes the dialog without notifying the listener.
        CommonUtils.setClickListener(findViewById<TextView>(R.id.aybvarv_vziskh)){
            dismiss()
        }
        // Revoke-consent notice, with the app name inserted between the text parts
        TextBuilder.from(findViewById<TextView>(R.id.kupryl_jcolozf))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(com.qq.e.R.string.app_name))
            .append("的服务。确定撤销?")
            .build()
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    /**
     * Both animation hooks return null, so no AnimatorSet is supplied for entering or leaving.
     */
    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * Replaces any listener registered earlier.
     */
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClick()
    }
}
