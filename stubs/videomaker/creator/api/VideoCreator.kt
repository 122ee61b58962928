// Stand-in for the video maker SDK (videomaker.creator.api), which no registry serves: only the
// members the app calls. It encodes nothing: the frames it is given are written one after the
// other (length, then bytes) into one .mp4-named file in the cache folder.
package videomaker.creator.api

import android.content.Context
import java.io.DataOutputStream
import java.io.File

interface VideoCallback {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(t: Throwable?)
}

class VideoCreator private constructor(private val context: Context, private val frames: List<String?>) {

    private var fps = 25

    fun setFps(fps: Int) = apply { this.fps = fps }

    fun execute(callback: VideoCallback) {
        callback.onStart()
        try {
            val out = File(context.cacheDir, "frames_${System.currentTimeMillis()}.mp4")
            // The file starts with the fps as one int, ahead of the frames, so it is no playable
            // MP4 despite its name.
            DataOutputStream(out.outputStream().buffered()).use { data ->
                data.writeInt(fps)
                for (frame in frames) {
                    val bytes = File(frame!!).readBytes()
                    data.writeInt(bytes.size)
                    data.write(bytes)
                }
            }
            callback.onSuccess(out)
        } catch (e: Exception) {
            callback.onError(e)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, frames: List<String?>) = VideoCreator(context, frames)
    }
}
