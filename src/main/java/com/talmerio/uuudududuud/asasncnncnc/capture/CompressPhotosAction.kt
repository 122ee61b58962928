/*
 * Starts one Luban compression per path in the photo's list, each reporting to its own
 * ImageCompressCallback with that path's position and the shared counter.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import com.wsfffc.fmbmng.bmgjjhnff.Photo
import top.zibin.luban.Luban

class CompressPhotosAction(
    private val photo: Photo,
    private val activity: PhotoEditActivity,
    private val content: String,
    private val index: kotlin.jvm.internal.Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // 逐张压缩，结果在回调中保存
        for (i in 0 until photo.photoList!!.size) {
            Luban.with(activity)
                .load(photo.photoList!![i])
                .ignoreBy(100)
                .setCompressListener(ImageCompressCallback(activity, content, i, photo, index))
                .launch()
        }
    }
}
