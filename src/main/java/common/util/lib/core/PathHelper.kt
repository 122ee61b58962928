package common.util.lib.core

import app.util.Base64Helper
import com.app.core.di.AppContextHolder
import java.io.File

/** A file's bytes as Base64 for the visual API, and an answer's Base64 video back into a file. */
object PathHelper {
    @JvmStatic
    fun encode(bytes: ByteArray?): String = Base64Helper.encode(bytes)

    /** Writes the decoded bytes to a new video file in the cache folder and returns its path. */
    @JvmStatic
    fun decode(text: String?): String {
        // The file is named by the current milliseconds, so a second decode in the same
        // millisecond overwrites the first file.
        val file = File(AppContextHolder.CONTEXT.cacheDir, "video_${System.currentTimeMillis()}.mp4")
        file.writeBytes(Base64Helper.decode(text))
        return file.absolutePath
    }
}
