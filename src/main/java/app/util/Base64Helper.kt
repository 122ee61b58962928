package app.util

import android.util.Base64

/**
 * Base64 without line breaks, as the image APIs take and return it.
 */
object Base64Helper {

    @JvmStatic
    fun encode(data: ByteArray?): String = if (data == null) "" else Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): ByteArray = if (text.isNullOrEmpty()) ByteArray(0) else Base64.decode(text, Base64.NO_WRAP)
}
