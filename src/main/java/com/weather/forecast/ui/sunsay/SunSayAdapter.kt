package com.weather.forecast.ui.sunsay

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.common.widget.model.SelectItem
import com.tj.weather.daysnow.R

/** The gallery tiles: picture and quote. */
class SunSayAdapter : BaseQuickAdapter<SelectItem, BaseViewHolder>(R.layout.weather_sunsay_item) {
    override fun convert(holder: BaseViewHolder, item: SelectItem) {
        // icon is a drawable resource id. Each bind overwrites both views, so recycled tiles show
        // nothing stale.
        holder.setImageResource(R.id.weather_sunsay_image, item.icon)
            .setText(R.id.weather_sunsay_text, item.label)
    }
}
