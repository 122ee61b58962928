/*
 * Binds each Jieqi item to a list row, showing its name and time, relabelling a yyyy-MM-dd time
 * through DateUtils, and colouring the row by its selector flag.
 */
package com.weather.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R

import java.text.ParseException
import java.text.SimpleDateFormat

import app.util.DateUtils
import com.feature.solarterm.remote.bean.Jieqi

class SolarTermAdapter : BaseQuickAdapter<Jieqi, BaseViewHolder>(R.layout.tqya_eoockc_dfzvs) {
    override fun convert(holder: BaseViewHolder, item: Jieqi) {
        holder.setText(R.id.mrakqbi_hraw_lnyewg, item.name)
        // The raw time is set first so it stays on screen if parsing below fails.
        holder.setText(R.id.ewaqfy_rrfxj, item.time)

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // A ParseException is swallowed, leaving the unformatted text in place.
        try {
            val date = sdf.parse(item.time)
            holder.setText(R.id.ewaqfy_rrfxj, DateUtils.formatDate(date, "yyyy年MM月dd日"))
        } catch (e: ParseException) {
        }
        // Selected rows share one colour for both texts and show the extra view.
        if (item.selector) {
            holder.setVisible(R.id.syrirdv_smeeo, true)
            holder.setTextColor(R.id.mrakqbi_hraw_lnyewg, context.getColor(R.color.nolb_tqqsp))
            holder.setTextColor(R.id.ewaqfy_rrfxj, context.getColor(R.color.nolb_tqqsp))
        } else {
            // Unselected rows remove that view from layout, not just hide it.
            holder.setGone(R.id.syrirdv_smeeo, true)
            holder.setTextColor(R.id.mrakqbi_hraw_lnyewg, context.getColor(R.color.mkbl_gspm_fogc))
            holder.setTextColor(R.id.ewaqfy_rrfxj, context.getColor(R.color.uvarg_szpy_bzmkmim))
        }
    }
}
