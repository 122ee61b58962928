/*
 * Binds each AirCityItem to a list row. The name and value fill two text views, and the status
 * text picks the background drawable of a third view.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.AirCityItem
import com.tj.weather.daysnow.R

class AirQualityAdapter : BaseQuickAdapter<AirCityItem, BaseViewHolder> (R.layout.mlghmy_zrbbnm) {
    override fun convert(holder: BaseViewHolder, item: AirCityItem) {
        holder.setText(R.id.jkpoer_qkyyu_tpvdtno, item.name)
        // Prepending an empty string turns the value into text whatever its type, so setText
        // always receives a String.
        holder.setText(R.id.mhexmci_fjos_cisriqx, "" + item.value)
        // The statuses are the Chinese AQI categories: excellent, good, light, moderate, heavy and
        // severe pollution. Any other status leaves the background unset, so a recycled row keeps
        // its previous background.
        when (item.status) {
            "优" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.rdytu_ancqu_kgte)
            "良" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.fglxpp_bney_jzbaeax)
            "中度污染" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.fjjall_xfcvlu)
            "严重污染" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.cwqnegs_zmvb_wotvee)
            "轻度污染" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.uowfva_masn)
            "重度污染" -> holder.getView<View>(R.id.qwqlayi_ukuw_sdum).background = context.resources.getDrawable(R.drawable.vsqvi_xycbz_dkvktkc)
        }
    }
}
