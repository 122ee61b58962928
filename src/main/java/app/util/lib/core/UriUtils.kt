package app.util.lib.core

import android.net.Uri
import app.util.Base64Helper
import com.app.core.di.AppContextHolder
import java.io.File

/**
 * The hairstyle screen's bridge between picture files and the visual API's Base64 text: toBase64
 * reads the file behind a Uri as Base64, toUri writes Base64 back to a picture file.
 */
object UriUtils {
    /**
     * Reads the file at the Uri's path. A null Uri or a null path yields null rather than
     * throwing.
     */
    @JvmStatic
    fun toBase64(uri: Uri?): String? = uri?.path?.let { Base64Helper.encode(File(it).readBytes()) }

    @JvmStatic
    fun toUri(base64: String?): Uri {
        // nanoTime in the name gives each result its own cache file, so earlier results are kept.
        val file = File(AppContextHolder.CONTEXT.cacheDir, "effect_${System.nanoTime()}.jpg")
        file.writeBytes(Base64Helper.decode(base64))
        return Uri.fromFile(file)
    }
}
