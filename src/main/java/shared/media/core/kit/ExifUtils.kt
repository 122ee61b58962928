package shared.media.core.kit

import android.media.ExifInterface

/** The rotation (degrees) stored in an image file's EXIF orientation; 0 when none can be read. */
object ExifUtils {
    /**
     * Any exception, such as an unreadable file, yields 0.
     */
    fun getRotation(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }
}
