/*
 * A confirmation dialog built on BaseDialog that shows an optional title, a message and up to two
 * buttons. initViews fills the views from the constructor values and routes each button click to
 * its listener before dismissing.
 */
package app.dialog.feature.feature.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.common.CommonUtils
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

/**
 * Passing false for showRightButton hides the right button. A non-null buttonText replaces the
 * left button's label; null keeps the layout's own text.
 */
class ConfirmDialog(context: Context, title: String, content: String, var showRightButton:Boolean = true, var buttonText: String? = null) : BaseDialog(context) {
    private val layoutRes=R.layout.frdsfy_lghmj
    var title: String? = title
    var content: String? = content

    fun setTip(tip: String) {
        findViewById<TextView>(R.id.kupryl_jcolozf).text=tip
    }
    var hostContext: Context?=null
    override fun initViews() {
        // Each button calls its listener if one is set and always dismisses the dialog, so having
        // no listener just closes it.
        findViewById<TextView>(R.id.leka_afkc).setOnClickListener {
            rightCallback?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.lruzbo_qqqhyq_zpgqje).setOnClickListener {
            leftCallback?.onClick()
            dismiss()
        }

        // A null or empty title removes the title view with GONE instead of showing a blank line.
        if (title.isNullOrEmpty()){
            findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).visibility=View.GONE
        }else {
            findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text=title
        }
        content?.let {
            findViewById<TextView>(R.id.kupryl_jcolozf).text=it
        }
        if (!showRightButton){
            findViewById<TextView>(R.id.leka_afkc).visibility=View.GONE
        }
        buttonText?.let {
            findViewById<TextView>(R.id.lruzbo_qqqhyq_zpgqje).text=it
        }

        // This cast throws ClassCastException unless the context given to the constructor is an
        // Activity.
        CommonUtils.showLayout(hostContext as Activity, findViewById<FrameLayout>(R.id.dmzu_dirk))
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    var rightCallback: OnRightClickListener? = null
    var leftCallback: OnLeftClickListener? = null

    fun setOnLeftClickListener(onClickListen: OnLeftClickListener) {
        leftCallback = onClickListen
    }

    fun setOnRightClickListener(onClickListen: OnRightClickListener) {
        rightCallback = onClickListen
    }

    /**
     * Stores the constructor context so initViews can cast it.
     */
    init {
        this.hostContext=context
    }
    override fun getDimAmount(): Float {
        return 0.8f
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text=title
    }

    interface OnLeftClickListener {
        fun onClick()
    }

    interface OnRightClickListener {
        fun onClick()
    }


}
