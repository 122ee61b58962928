package com.app.main.core.ui.album

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R
import lib.media.core.util.model.bean.PhotoCell

/**
 * The photo grid of ImagePickActivity: the camera cell (type 4) and the pictures (type 1); the
 * checked positions are drawn selected.
 */
class PicChooseAdapter(activity: Context, data: MutableList<PhotoCell>, val type: Int) :
    BaseMultiItemQuickAdapter<PhotoCell, BaseViewHolder>(data) {

    /**
     * Holds adapter positions, not items, so inserting or removing cells shifts which photos
     * appear checked until cleared.
     */
    private val checked = mutableSetOf<Int>()

    init {
        addItemType(4, R.layout.photo_pick_camera_item)
        addItemType(1, R.layout.photo_pick_item)
        addChildClickViewIds(R.id.tdnxntt_lddd, R.id.esbhmo_zvpbf)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoCell) {
        if (item.itemType == 1) {
            val image = holder.getView<ImageView>(R.id.esbhmo_zvpbf)
            Glide.with(context).load(item.url).into(image)
            image.isSelected = holder.bindingAdapterPosition in checked
        }
    }

    fun clearSelection() = checked.clear()

    /**
     * Adding a checked position or removing an unchecked one does nothing; nothing is redrawn
     * here, so the caller must notify.
     */
    fun setChecked(position: Int, isChecked: Boolean) {
        if (isChecked) checked.add(position) else checked.remove(position)
    }

    fun markChecked(position: Int, isChecked: Boolean) = setChecked(position, isChecked)
}
