package com.app.module.ui.solar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.feature.solarterm.remote.bean.Jieqi
import com.tj.weather.daysnow.R

/** The solar terms: name and date, the selected one marked. */
class SolarTermAdapter : BaseQuickAdapter<Jieqi, BaseViewHolder>(R.layout.weather_solar_item) {
    override fun convert(holder: BaseViewHolder, item: Jieqi) {
        holder.setText(R.id.weather_solar_name, item.name)
            .setText(R.id.weather_solar_time, item.time)
        holder.itemView.isSelected = item.selector
    }
}
