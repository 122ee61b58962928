package lib.media.core.util.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A cell of the photo grid: type 4 is the camera cell at the top, type 1 a picture at url. */
class PhotoCell(val url: String, override val itemType: Int) : MultiItemEntity {
    /**
     * For cells without a picture, such as the camera cell, the url is the empty string.
     */
    constructor(itemType: Int) : this("", itemType)
}
