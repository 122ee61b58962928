package com.gallery.picker.model

/** One image of the album list: its file path and whether the user chose it. */
class ImageItem {
    var path: String? = null
    /**
     * Flipped by PhotoPickAdapter; it decides whether the grid shows the chosen mark.
     */
    var isChoose = false
}
