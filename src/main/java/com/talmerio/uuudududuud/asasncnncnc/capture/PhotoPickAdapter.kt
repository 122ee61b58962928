package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gallery.picker.model.ImageItem
import com.tj.weather.daysnow.R

/** The album grid: each image with a mark when chosen; a tap on the image reaches the screen. */
class PhotoPickAdapter(val host: Context) : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.capture_pick_item) {
    init {
        // Without this registration, taps on the image would not reach the child click listener.
        addChildClickViewIds(R.id.hudg_osyruv)
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        Glide.with(host).load(item.path).into(holder.getView<ImageView>(R.id.hudg_osyruv))
        holder.setVisible(R.id.qwteese_isfp_igmkhx, item.isChoose)
    }

    /** Only [position] stays chosen. */
    fun chooseSingle(position: Int) {
        data.forEachIndexed { i, item -> item.isChoose = i == position }
        // Any row may change, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    fun toggleChoose(position: Int) {
        // position must be within data; only that row is redrawn.
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }
}
