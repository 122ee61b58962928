package common.util.core.core

import android.graphics.Bitmap
import android.media.ExifInterface

object ImageUtils {
    /**
     * The clockwise rotation (0, 90, 180 or 270) that the picture's EXIF orientation asks for; a
     * mirrored orientation is this rotation followed by a left-right mirror (see isExifMirrored).
     */
    @JvmStatic
    fun getExifRotation(path: String?): Int = when (ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        // Transpose is this 90° turn followed by the mirror that isExifMirrored reports.
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
        // Flip-vertical is a 180° turn followed by the left-right mirror.
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        // Normal, undefined and a missing tag all fall to else and give 0.
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
        else -> 0
    }

    /** Whether the EXIF orientation also mirrors the picture left to right after its rotation. */
    @JvmStatic
    fun isExifMirrored(path: String?): Boolean = ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) in
        listOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL, ExifInterface.ORIENTATION_FLIP_VERTICAL, ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE)

    /**
     * Throws NullPointerException instead of returning null when app.common.rotateBitmap gives
     * null.
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap = app.common.rotateBitmap(bitmap, degrees)!!
}
