package com.app.main.home.tools.body

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R

/**
 * Rows of the list-select dialog (app.ui.common.widget.dialog.select.SelectDialog): one text
 * per item.
 */
class SelectListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.calc_select_item) {
    /**
     * Each string is set as given on every bind, so recycled rows never keep old text.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.calc_select_text, item)
    }
}
