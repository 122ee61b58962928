/*
 * Popup on BasePopup that blurs the host activity behind its root frame, dims the rest at 0.8 and
 * has no empty or error view. Tapping the confirm text calls the optional close listener, then
 * dismisses.
 */
package app.ui.popup

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.widget.ui.dialog.BasePopup
import com.tj.weather.daysnow.R
import app.common.setBlurBackground

class ForecastPopup(val activity: Activity) : BasePopup(activity) {
    private val layoutRes: Int = R.layout.rjlms_rgrm_ypqlbmm

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getEmptyView(): Nothing? = null

    override fun getErrorView(): Nothing? = null

    override fun initViews() {
        val root: FrameLayout=findViewById(R.id.dmzu_dirk)
        // The owner context must be an Activity, since the cast throws otherwise.
        val hostActivity=ownerContext() as Activity
        hostActivity.setBlurBackground(root)

        val sure=findViewById<TextView>(R.id.lgql_gtpy)
        sure.setOnClickListener {
        listener?.onClose()
        dismiss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * Set through setDismissListener; when null, tapping confirm only dismisses.
     */
    var listener: OnCloseListener? = null

    fun setDismissListener(onClickListen: OnCloseListener) {
        listener = onClickListen
    }

    interface OnCloseListener {
        fun onClose()
    }
}
