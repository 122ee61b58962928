package image.compress.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses pictures for upload: each file is decoded at most count times smaller on each side
 * (in powers of two, until its longer side is at most 1280 px) and written as a JPEG to the cache
 * folder. Setting the listener starts the work; the listener hears about it on the same thread.
 */
class Compressor private constructor(private val context: Context, private val files: List<File?>) {

    /**
     * This is the upper bound on the sample size. At the default of 1, pictures are never
     * downsampled.
     */
    private var count = 1

    fun setCount(count: Int) = apply { this.count = count }

    fun setListener(listener: CompressListener) {
        listener.onStart()
        try {
            // Only the first file is used, even for a Compressor built with withFiles.
            listener.onSuccess(compress(files[0]))
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    fun setMultiListener(listener: MultiCompressListener) {
        listener.onStart()
        try {
            // One failing file aborts the whole list: onError gets its exception and onSuccess is
            // not called.
            listener.onSuccess(files.map { compress(it) })
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    private fun compress(file: File?): File {
        requireNotNull(file) { "no picture" }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        // Example with count 8 and a 5000x3000 picture: 5000 > 1280 gives 2, 2500 > 1280 gives 4,
        // and 1250 stops it, so the sample is 4. With count 2 it stops at 2.
        while (sample < count && maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $file")
        // The nanoTime name keeps separate outputs in the cache folder apart.
        val out = File(context.cacheDir, "compress_${System.nanoTime()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return out
    }

    companion object {
        @JvmStatic
        fun withFile(context: Context, file: File?) = Compressor(context, listOf(file))

        @JvmStatic
        fun withFiles(context: Context, files: List<File?>) = Compressor(context, files)
    }
}
