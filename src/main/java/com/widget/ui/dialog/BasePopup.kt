package com.widget.ui.dialog

import android.content.Context
import android.view.View
import com.syderio.dialog.BaseDialog

/**
 * A BaseDialog that may also name views for the empty and error states.
 */
abstract class BasePopup(context: Context) : BaseDialog(context) {

    /**
     * Null by default, so subclasses without an empty-state view need not override it.
     */
    open fun getEmptyView(): View? = null

    open fun getErrorView(): View? = null
}
