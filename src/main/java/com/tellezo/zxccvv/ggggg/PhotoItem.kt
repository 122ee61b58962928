package com.tellezo.zxccvv.ggggg

/** An album picture in the picker: its path and whether it is chosen. */
class PhotoItem {
    var path: String? = null
    /**
     * Flipped by PhotoAdapter.toggleChoose; it sets the check mark's selected state.
     */
    var isChoose = false
}
