package com.weather.daysnow.home.cloud

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One row of the cloud guide: picture, name and description; type 1 is a cloud, 2 the ad row. */
class CloudItem(val id: Int, val image: Int, val title: String, val desc: String, val type: Int) : MultiItemEntity {
    /**
     * The adapter picks the row layout from this value, so it must be 1 or 2.
     */
    override val itemType: Int get() = type

    /** The name and description, as copied to the clipboard. */
    fun buildCopyText(): String = "$title\n$desc"
}
