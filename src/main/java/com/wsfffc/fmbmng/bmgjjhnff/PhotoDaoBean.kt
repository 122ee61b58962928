package com.wsfffc.fmbmng.bmgjjhnff

/**
 * A saved scan record (table photo): title, save time, feature (index = contentType), card type
 * (department), the image paths as a JSON array (images), a flag and a city id.
 */
class PhotoDaoBean {
    /**
     * 0 until PhotoDao.insert sets it; update and delete find the row by this id.
     */
    var id: Int = 0
    var flag: Boolean = false
    var name: String? = null
    var time: Long = 0
    var cityid: Int = 0
    var index: Int = 0
    var department: String? = null
    var images: String? = null
}
