package app.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.app.core.di.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/**
 * Files of the camera, translation and photo-effect screens: new image files in the app's
 * picture folder, reading files and bitmaps, saving bitmaps and videos.
 */
object FileUtils {

    /** A new (not yet written) file in the app's picture folder. */
    @JvmStatic
    fun createFile(context: Context, name: String): File {
        // getExternalFilesDir is null when external storage is unavailable, so internal files are
        // used instead.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // An existing folder is left as is.
        dir.mkdirs()
        // Only the path is built; nothing is created on disk.
        return File(dir, name)
    }

    @JvmStatic fun getOutputFile(context: Context, name: String) = createFile(context, name)
    @JvmStatic fun createImageFile(context: Context, name: String) = createFile(context, name)

    /** A new file in the cache folder, for intermediate images. */
    @JvmStatic
    fun createTempImageFile(context: Context, name: String): File = File(context.cacheDir, name)

    @JvmStatic fun getExternalDir(): File = Environment.getExternalStorageDirectory()

    /**
     * An empty path gives null, the same as a null path.
     */
    @JvmStatic fun toFile(path: String?): File? = if (path.isNullOrEmpty()) null else File(path)
    @JvmStatic fun getFileByPath(path: String?) = toFile(path)
    @JvmStatic fun getFile(path: String?) = toFile(path)

    @JvmStatic fun parseUri(path: String?): Uri? = toFile(path)?.let { Uri.fromFile(it) }

    /** The bytes of a file; null when there is no such file. */
    @JvmStatic
    fun readFileBytes(path: String?): ByteArray? = toFile(path)?.takeIf { it.isFile }?.readBytes()
    @JvmStatic fun readImage(path: String?) = readFileBytes(path)
    @JvmStatic fun readBytes(path: String?) = readFileBytes(path)

    @JvmStatic
    fun toBitmap(bytes: ByteArray?): Bitmap? = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    @JvmStatic fun decodeBitmap(bytes: ByteArray?) = toBitmap(bytes)

    @JvmStatic
    fun uriToBitmap(uri: Uri?): Bitmap? = uri?.let {
        AppContextHolder.CONTEXT.contentResolver.openInputStream(it)?.use { input -> BitmapFactory.decodeStream(input) }
    }

    /** The file path behind a media Uri (a file Uri gives its own path). */
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        // Only the DATA column is read, from the first row; that value itself may be null.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }

    /** Saves the bitmap as a JPEG in the app's picture folder and returns its path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, context: Context): String {
        // Named by the current millisecond, so saves in different milliseconds get different
        // files.
        val file = createFile(context, "${System.currentTimeMillis()}.jpg")
        // Quality 100 is the highest JPEG quality.
        FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }

    @JvmStatic fun saveImage(bitmap: Bitmap?, context: Context) = saveBitmap(bitmap, context)

    /** Copies a video into the shared movies collection; false when it cannot be written. */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String): Boolean {
        val source = File(path)
        // A missing source or a directory returns false before anything is inserted.
        if (!source.isFile) return false
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
            // Every file is declared as mp4, whatever its extension.
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        }
        val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // use returns the copied byte count, so the elvis only triggers when the stream could not
        // be opened.
        context.contentResolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } } ?: return false
        return true
    }

    /** Opens the file in an app that shows its type. */
    @JvmStatic
    fun openFile(activity: Activity, file: File) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Writes the text to "<id>.txt" in the app's folder; returns the file's path. */
    @JvmStatic
    fun writeTxtToFile(context: Context, id: Long, content: String?): String {
        // The same id reuses the same file, and writeText overwrites it.
        val file = createFile(context, "$id.txt")
        // Null content writes an empty file.
        file.writeText(content.orEmpty())
        return file.absolutePath
    }
}
