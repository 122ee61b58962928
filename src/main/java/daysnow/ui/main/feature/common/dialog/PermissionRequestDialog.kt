/*
 * Shows a permission prompt whose message text is chosen by setMessage from type. The abandon
 * button calls the listener's onConfirm and then dismisses, while the continue button only
 * dismisses. setAbandonListener must be called before the tap for the callback to fire.
 */
package daysnow.ui.main.feature.common.dialog

import android.content.Context
import android.widget.TextView

import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

class PermissionRequestDialog(context: Context, type:Int) : BaseDialog(context) {
    var listener: OnConfirmListener? = null
    override fun getLayoutId() = R.layout.zfghd_flxe
    private var dialogContext: Context? = context
private var type=  type

    fun setAbandonListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun initView() {

        val tvAbandon = findViewById<TextView>(R.id.wmexjq_lyjfpi)
        // With no listener set, this tap only dismisses the dialog.
        tvAbandon.setOnClickListener {
            listener?.let {
                it?.onConfirm()
            }
            dismiss()
        }

        val tvContinue = findViewById<TextView>(R.id.leka_afkc)
        tvContinue.setOnClickListener {

            dismiss()
        }

        // Runs after both buttons are wired.
        setMessage(type)
    }

// type 为 0 时提示存储权限，否则提示相机权限
fun setMessage(type:Int) {
    val messageView = findViewById<TextView>(R.id.tqjk_vxstq)
    // The safe call means a layout without this view leaves the message unset.
    messageView?.text = if (type == 0) {
        "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
    } else {
        "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
    }
}
    override fun dimAmount(): Float = 0.8f

    override fun dialogHeight(): Void? = null

    override fun dialogWidth(): Void? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

}
