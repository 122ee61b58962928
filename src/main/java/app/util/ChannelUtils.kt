package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel the build was packed for, from the UMENG_CHANNEL meta-data of the
 * manifest's application; "" when the build names none.
 */
object ChannelUtils {

    @JvmStatic
    fun getChannel(context: Context): String {
        // Without GET_META_DATA, metaData would be null.
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // toString also covers channels the manifest stores as numbers.
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
