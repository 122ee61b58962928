/*
 * Shows a list of CardItem rows, each with its type label, a selection marker and an icon picked
 * by the label text. updateItem clears every selection flag, then sets the one at the given
 * position, so only that row shows as selected afterwards. The icon view is registered for child
 * clicks when the adapter is built, so the host's listener receives taps on it.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.CardItem
import com.tj.weather.daysnow.R

class CardTypeAdapter(var mcontext: Context) : BaseQuickAdapter<CardItem, BaseViewHolder>(
    R.layout.tvahm_irxhm, null) {

    override fun convert(holder: BaseViewHolder, item: CardItem) {

        holder.setText(R.id.eyvbp_pvhik, item.type)
        // Unselected rows use gone rather than invisible, so the marker takes up no space in the
        // row.
        if (item.isChoose == true) {
            holder.setVisible(R.id.qwteese_isfp_igmkhx, true)
        } else {
            holder.setGone(R.id.qwteese_isfp_igmkhx, true)
        }

        // The icon is picked by exact string equality with item.type. A type that matches none of
        // these labels sets no image, so the row keeps whatever image the layout or a recycled
        // holder already had.
        if (item.type=="卡证") {
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.millg_nqeakwt)
        }else if(item.type=="身份证"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.wgqvth_zvmzexi_mgxz)
        }else if(item.type=="银行卡"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.lxinqpu_cyueioq)
        }else if(item.type=="驾驶证"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.hzfzco_xdidsx)
        }else if(item.type=="行驶证"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.mwitz_grnim_ionb)
        }
        else if(item.type=="卡证(双拼)"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.atfygv_ffxob_hmansea)
        }
        else if(item.type=="户口本"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.rqpg_uqndaal)
        }
        else if(item.type=="户口本(双拼)"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.mpyndhu_jthe)
        }
        else if(item.type=="护照"){
            holder.setImageResource(R.id.miaa_fhznwws,  R.mipmap.vkunv_swab)
        }
    }

    init {
        addChildClickViewIds(R.id.miaa_fhznwws)
    }


    /**
     * position must lie in 0 until data.size, or data[position] throws. For example, if row 2 is
     * selected, updateItem(0) clears row 2 and marks row 0.
     */
    fun updateItem(position: Int) {
        for (i in 0 until data.size) {
            if (data[i].isChoose) {
                data[i].isChoose = false
            }
        }
        data[position].isChoose = true
        // The whole list is redrawn because the adapter does not keep track of which row was
        // selected before.
        notifyDataSetChanged()
    }


}
