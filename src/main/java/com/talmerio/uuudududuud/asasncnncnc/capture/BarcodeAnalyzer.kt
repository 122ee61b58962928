/*
 * Decodes QR codes from camera frames. analyze rejects frames that are not YUV_420_888, copies the
 * luminance plane into a packed array through toYBuffer and closes the frame. It then binarizes
 * and decodes that copy and passes the decoded text or the exception message to resultHandler. The
 * array is kept between frames and is reallocated only when the plane size changes.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.graphics.ImageFormat
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import kotlin.math.min

// Analysis accepts YUV_420_888 format images only
class BarcodeAnalyzer(private val resultHandler: (String?) -> Unit) : ImageAnalysis.Analyzer {

    private var mYBuffer = byteArrayOf() // Y buffer buffer reused across frames
    /**
     * Hints are set once here, so every later decodeWithState call looks only for QR codes.
     */
    private val reader = MultiFormatReader().apply {
        setHints(
            mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))
        )
    }

    private fun ImageProxy.toYBuffer(): ByteArray {
        planes[0].apply {
            buffer.rewind() // Rewind the buffer to zero
            val size = buffer.remaining()
            if (mYBuffer.size != size) {
                Log.w("BarcodeAnalyzer", "swap buffer since size ${mYBuffer.size} != $size")
                mYBuffer = ByteArray(size)
            }
            var pos = 0
            // Rows may carry padding, so each row copies width bytes and skips rowStride - width.
            // With width 640 and rowStride 768, each row stores 640 bytes, so only the first
            // width*height bytes of the array form the image.
            for (row in 0 until height) {

                buffer.get(mYBuffer, pos, width)
                pos += width

                // The last row may have no trailing padding, so the position is clamped to size.
                buffer.position(
                    min(
                        size,
                        buffer.position() + rowStride - width
                    )
                )
            }
            return mYBuffer
        }
    }

    override fun analyze(image: ImageProxy) {
        if (ImageFormat.YUV_420_888 != image.format) {
            Log.e("BarcodeAnalyzer", "expect YUV_420_888, now = ${image.format}")
            image.close()
            return
        }

        val height = image.height
        val width = image.width

        val data = image.toYBuffer()

        val source = PlanarYUVLuminanceSource(
            data,
            width,
            height,
            0,
            0,
            width,
            height,
            false
        )

        image.close()

        val bitmap = BinaryBitmap(HybridBinarizer(source))

        try {
            val result = reader.decodeWithState(bitmap)
            resultHandler(result.text)
        } catch (e: Exception) {
            // A failed decode also calls resultHandler, passing the exception's message, which may
            // be null.
            resultHandler(e.message)
        }
    }

}
