package com.talmerio.uuudududuud.asasncnncnc.airquality

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.HealthItem
import com.tj.weather.daysnow.R

/** The health and life index tiles: icon, name and status. */
class HealthAdapter : BaseQuickAdapter<HealthItem, BaseViewHolder>(R.layout.weather_health_item) {
    override fun convert(holder: BaseViewHolder, item: HealthItem) {
        // icon is a drawable resource id; name and status are set as plain text.
        holder.setImageResource(R.id.weather_health_icon, item.icon)
            .setText(R.id.weather_health_name, item.name)
            .setText(R.id.weather_health_status, item.status)
    }
}
