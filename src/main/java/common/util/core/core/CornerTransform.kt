package common.util.core.core

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds the picture's corners by radius px; init names, for top-left,
 * top-right, bottom-left and bottom-right, the corners to leave square.
 */
class CornerTransform(context: Context, private val radius: Float) : BitmapTransformation() {

    /**
     * All false until init is called, so by default every corner is rounded.
     */
    private var square = BooleanArray(4)

    fun init(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        square = booleanArrayOf(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val r = radius
        // Glide takes the corners as top-left, top-right, bottom-right, bottom-left, so square[3]
        // comes before square[2].
        return TransformationUtils.roundedCorners(pool, toTransform,
            if (square[0]) 0f else r, if (square[1]) 0f else r, if (square[3]) 0f else r, if (square[2]) 0f else r)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and square flags are part of the cache key, so differently cut copies are cached
        // separately.
        messageDigest.update("CornerTransform$radius${square.joinToString()}".toByteArray())
    }
}
