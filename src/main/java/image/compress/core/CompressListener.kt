package image.compress.core

import java.io.File

/**
 * Callbacks for compressing one file.
 */
interface CompressListener {
    fun onStart()
    fun onSuccess(data: File?)
    fun onError(error: Throwable?)
}

/**
 * Callbacks for compressing a list of files.
 */
interface MultiCompressListener {
    fun onStart()
    fun onSuccess(data: List<File>?)
    fun onError(error: Throwable?)
}
