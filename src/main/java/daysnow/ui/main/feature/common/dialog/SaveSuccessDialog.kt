/*
 * Shows a save-success dialog with an ad slot, where type changes both its wording and its
 * callback. With type 1, initView overwrites the title and body texts, and the confirm tap calls
 * the listener's onConfirm before dismissing. With the default 0, the layout's own texts stay and
 * the confirm tap only dismisses.
 */
package daysnow.ui.main.feature.common.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

import app.common.loadNativeAd

class SaveSuccessDialog(context: Context, val type: Int = 0) : BaseDialog(context) {
    override fun getLayoutId() = R.layout.fcpypsf_swzh
    var listener: OnConfirmListener? = null

    fun setConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun initView() {

        if (type == 1) {
            // 处理 type=1 的情况
            findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "保存成功"
            findViewById<TextView>(R.id.kupryl_jcolozf).text = "已成功保存至相册"
        }

        val tvConfirm = findViewById<TextView>(R.id.wvsq_hjddnqh)
        tvConfirm.setOnClickListener {
            // Any type other than 1 skips the listener, so setConfirmListener has no effect there.
            if (type == 1) {
                listener?.onConfirm()
            }
            dismiss()
        }

        (hostContext() as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.dmzu_dirk))
    }

    override fun dimAmount(): Float = 0.8f

    override fun dialogHeight(): Void? = null

    override fun dialogWidth(): Void? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

}
