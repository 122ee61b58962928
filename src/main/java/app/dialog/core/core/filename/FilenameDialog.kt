/*
 * Collects one line of text and passes it, trimmed, to an OnConfirmListener. Substrings of the
 * title decide both the maximum input length and whether empty input is accepted. setupViews wires
 * the close and confirm controls, loads a banner, then calls update. update stores title, hint and
 * text, reapplies the length filter and fills the views. Confirm does nothing while no listener is
 * set.
 */
package app.dialog.core.core.filename

import android.app.Activity
import android.content.Context
import android.text.InputFilter

import app.common.CommonUtils
import app.util.ClickBinder
import app.util.ToastUtils

import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R
import kotlinx.android.synthetic.main.phsvi_vpvuatu_fauoze.*

class FilenameDialog(context: Context, title: String, private var hint: String? = null, private var text: String? = null) :
    BaseDialog(context) {
    private var title: String? = title

    var listener: OnConfirmListener? = null

    override fun getLayoutRes() = R.layout.phsvi_vpvuatu_fauoze

    override fun getHeaderView() = null

    override fun getFooterView() = null

    override fun setupViews() {
        leka_afkc.setOnClickListener { dismiss() }
        CommonUtils.loadBanner(ownerContext() as Activity, dmzu_dirk)

        ClickBinder.instance.bind(lruzbo_qqqhyq_zpgqje, object : ClickBinder.ClickAction {
            override fun run() {
                if (listener != null) {
                    // Input that is empty after trimming is handled by title. Folder-creation and
                    // rename/filename titles show a toast and keep the dialog open. Watermark
                    // titles confirm the empty string. Any other title silently ignores the click.
                    if (kupryl_jcolozf.text.toString().trim().isEmpty()) {
                        if (title?.contains("新建文件夹") == true) {
                            ToastUtils.showToast("文件夹名称不能为空")
                        } else if (title?.contains("重命名") == true || title?.contains("文件名") == true) {
                            ToastUtils.showToast("文件名称不能为空")
                        } else if (title?.contains("添加水印") == true) {
                            // The dialog is dismissed before the callback, and the field is
                            // cleared afterwards so a reused dialog reopens empty.
                            dismiss()
                            listener!!.onConfirm(kupryl_jcolozf.text.toString().trim())
                            kupryl_jcolozf.setText("")
                        }
                    } else {
                        dismiss()
                        listener!!.onConfirm(kupryl_jcolozf.text.toString().trim())
                        kupryl_jcolozf.setText("")
                    }
                }
            }
        })

        // Runs after the click wiring, so the constructor's title picks the initial length limit.
        update(title, hint, text)
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    fun setOnConfirmListener(onClickListen: OnConfirmListener) {
        listener = onClickListen
    }

    fun update(
        title: String? = null,
        hint: String? = null,
        text: String? = null
    ) {
        // Null arguments still overwrite the stored fields, but views change only for non-null
        // values. update(title = "X") therefore leaves the old hint on screen.
        this.title = title
        this.hint = hint
        this.text = text

        applyLengthFilter()

        if (title != null) {
            jfwagvi_cjwcu_qmcz.text = title
        }
        if (hint != null) {
            kupryl_jcolozf.hint = hint
        }
        if (text != null) {
            kupryl_jcolozf.setText(text)
            kupryl_jcolozf.setSelection(text.length)
        }
    }

    // Maximum input length depends on what the dialog is used for
    private fun applyLengthFilter() {
        // The checks run in order, so a title containing both the watermark and folder phrases
        // gets 30, not 8.
        if (title?.contains("添加水印") == true) {
            kupryl_jcolozf.filters = arrayOf(InputFilter.LengthFilter(30))
        } else if (title?.contains("新建文件夹") == true) {
            kupryl_jcolozf.filters = arrayOf(InputFilter.LengthFilter(8))
        } else {
            kupryl_jcolozf.filters = arrayOf(InputFilter.LengthFilter(25))
        }
    }

    interface OnConfirmListener {
        fun onConfirm(name: String)
    }
}
