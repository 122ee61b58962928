package app.share.base.core.text

import android.app.Activity
import app.util.FileUtils
import app.util.ToastUtils

/** Text export of the recognition sheet: the text goes to a .txt file, which is then opened. */
object TextExporter {
    fun exportText(activity: Activity, text: String) {
        // The file is named by the current millisecond, so exports made in different milliseconds
        // never share a file.
        val file = FileUtils.createFile(activity, "${System.currentTimeMillis()}.txt")
        file.writeText(text)
        ToastUtils.show("导出成功!")
        FileUtils.openFile(activity, file)
    }
}
