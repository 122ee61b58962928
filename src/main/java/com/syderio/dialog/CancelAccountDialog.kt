/*
 * Builds a two-stage account-cancellation confirmation dialog. The constructor's step picks which
 * title, button label and red-highlighted warning text init writes into the layout. A caller
 * registers a callback through setSureListen. Tapping the confirm button calls that callback if
 * one is set and then dismisses the dialog, while the other button only dismisses it.
 */
package com.syderio.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import app.common.CommonUtils
import com.tj.weather.daysnow.R

class CancelAccountDialog(val activity: Activity, private var step:Int) :
    BaseDialog(activity) {


    override fun init() {
        val group = findViewById<FrameLayout>(R.id.dmzu_dirk)
        CommonUtils.loadNativeAd(activity,group,1)

        // Only step 1 selects the final confirmation texts. Every other value, including 0 or 2,
        // falls through to the introductory warning.
        if (step == 1){
            findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm).text = "确定"
            findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "确认注销"
            findViewById<TextView>(R.id.kupryl_jcolozf).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm).text = "注销"
            findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "注销提示"
            findViewById<TextView>(R.id.kupryl_jcolozf).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        CommonUtils.setClickListener(findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm)){
            // If no listener has been registered, the call is skipped and the tap just dismisses
            // the dialog.
            onClickListen?.onClick()
            dismiss()
        }
        CommonUtils.setClickListener(findViewById<TextView>(R.id.aybvarv_vziskh)){
            dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null
    override val contentViewId: Int
        get() = R.layout.cvdl_xnnlni_vnpukh

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    var onClickListen: OnClickListen? = null

    /**
     * The listener is read at click time, so it can be set any time before the user taps confirm.
     */
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClick()

    }

}
