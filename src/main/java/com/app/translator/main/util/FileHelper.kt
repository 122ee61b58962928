package com.app.translator.main.util

import android.content.Context
import android.os.Environment
import java.io.File

object FileHelper {
    /** A new file of the given name in the app's pictures folder. */
    @JvmStatic
    fun createFile(context: Context, name: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        return File(dir, name)
    }
}
