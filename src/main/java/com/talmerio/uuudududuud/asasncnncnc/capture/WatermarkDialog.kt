package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/** Asks for the watermark text (title and hint given); confirm hands the text to the listener. */
class WatermarkDialog(context: Context, private val title: String, private val hint: String) : BaseDialog(context) {
    private var listener: OnClickListen? = null

    override val contentViewId: Int get() = R.layout.capture_watermark_dialog

    override fun init() {
        findViewById<TextView>(R.id.capture_watermark_title).text = title
        val input = findViewById<EditText>(R.id.capture_watermark_input)
        input.hint = hint
        findViewById<TextView>(R.id.capture_watermark_ok).setOnClickListener {
            listener?.onClickConfrim(input.text.toString().trim())
            dismiss()
        }
    }

    fun setConfirmListener(listener: OnClickListen) {
        this.listener = listener
    }

    interface OnClickListen {
        fun onClickConfrim(content: String)
    }
}
