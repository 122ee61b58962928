package com.talmerio.uuudududuud.asasncnncnc.airquality

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.AirQualityLevel
import com.tj.weather.daysnow.R

/** The AQI legend rows: band icon, band label and its description. */
class AirQualityLevelAdapter : BaseQuickAdapter<AirQualityLevel, BaseViewHolder>(R.layout.weather_aqi_level_item) {
    override fun convert(holder: BaseViewHolder, item: AirQualityLevel) {
        // item.icon must be a drawable resource id, because setImageResource takes an id, not a
        // bitmap or a URL.
        holder.setImageResource(R.id.weather_level_icon, item.icon)
            .setText(R.id.weather_level_title, item.title)
            .setText(R.id.weather_level_content, item.content)
    }
}
