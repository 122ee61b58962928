package common.util.core.core

import android.graphics.Bitmap
import android.media.ExifInterface

object ImageUtils {
    /** The clockwise rotation (0, 90, 180 or 270) that the picture's EXIF orientation asks for. */
    @JvmStatic
    fun getExifRotation(path: String?): Int = when (ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap = app.common.rotateBitmap(bitmap, degrees)!!
}
