package com.talmerio.uuudududuud.asasncnncnc.translate

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.PhotoItem
import com.tj.weather.daysnow.R

/** The album grid of PhotoPickerActivity: one picture per cell, the check mark reports a child click. */
class PhotoAdapter(activity: Context) : BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.photo_picker_item) {

    /**
     * Taps on the check mark go to the child-click listener, not the item click.
     */
    init {
        addChildClickViewIds(R.id.hudg_osyruv)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.photo_picker_image))
        holder.getView<ImageView>(R.id.hudg_osyruv).isSelected = item.isChoose
    }

    /**
     * Flips one picture's choice and redraws only that cell; position must be a valid index into
     * data.
     */
    fun toggleChoose(position: Int) {
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }
}
