package common.ui.kit.core.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/**
 * A title, a message and confirm/cancel buttons (cancel hidden when showCancel is false). Confirm
 * tells the listener, then both buttons close the dialog.
 */
class CommonTipDialog(context: Context, private var title: String, private var message: String, private val showCancel: Boolean = true) :
    BaseDialog(context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    override fun getLayoutId() = R.layout.photo_tip_dialog

    override fun initView() {
        findViewById<TextView>(R.id.photo_tip_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
        // Cancel closes the dialog without notifying the listener.
        findViewById<TextView>(R.id.photo_tip_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.photo_tip_confirm).setOnClickListener {
            // Runs before dismiss; with no listener set, confirm just closes the dialog.
            listener?.onConfirm()
            dismiss()
        }
        setTitle(title)
        setMessage(message)
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun setTitle(title: CharSequence?) {
        // A null title is stored as the string "null".
        this.title = title.toString()
        // ?. skips the view when it is not found, but the field above is still updated.
        findViewById<TextView>(R.id.photo_tip_title)?.text = title
    }

    fun setMessage(message: String) {
        this.message = message
        findViewById<TextView>(R.id.photo_tip_message)?.text = message
    }
}
