/*
 * Answers whether this app may post notifications, choosing a check by API level. Below KitKat the
 * answer is always true. From KitKat up to before O it reads the post-notification app op through
 * reflection. From O on, the NotificationManagerCompat answer and a reflective call to the
 * notification service must both be true. Each reflective helper catches any exception and returns
 * a fixed answer instead. isChannelEnabled separately checks one channel on O and later.
 */
package app.util

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {

    /**
     * Calls the service's areNotificationsEnabledForPackage with this package's name and uid. Any
     * failure, such as a missing method, denied access or a non-Boolean result, yields true, so
     * the NotificationManagerCompat answer decides.
     */
    private fun areNotificationsEnabledViaService(context: Context): Boolean {
        val applicationInfo = context.getApplicationInfo()
        val packageName = context.getApplicationContext().packageName
        val uid = applicationInfo.uid

        //See if the service is accessible
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val getServiceMethod = notificationManager.javaClass.getDeclaredMethod("getService")
            getServiceMethod.isAccessible = true

            //Get the INotificationManager
            val service = getServiceMethod.invoke(notificationManager)
            val method = service.javaClass.getDeclaredMethod(
                "areNotificationsEnabledForPackage",
                *arrayOf<Class<*>>(
                    String::class.java,
                    Int::class.javaPrimitiveType!!
                )
            )
            method.setAccessible(true)
            return method.invoke(service, *arrayOf(packageName, uid)) as Boolean
        } catch (e: Exception) {
            // Service not supported.
            return true
        }
    }

    private fun isOpPostNotificationAllowed(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = context.getApplicationInfo()
        val packageName = context.getApplicationContext().packageName
        val uid = applicationInfo.uid
        try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.getName())
            val checkOpMethod = appOpsClass.getMethod(
                "checkOpNoThrow", *arrayOf<Class<*>>(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            // Reads the static OP_POST_NOTIFICATION code, where the object passed to get plays no
            // part for a static field. It then asks checkOpNoThrow about this uid and package.
            // Only MODE_ALLOWED counts, and any reflection failure falls through to false.
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotificationValue.get(Integer.TYPE) as Int
            val mode = checkOpMethod.invoke(appOpsManager, value, uid, packageName) as Int
            return mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
        }
        return false
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // enabled is the supported API's answer; from O on it also stands when the hidden service
        // call fails (that call then reports true).
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            return true
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            return enabled && areNotificationsEnabledViaService(context)
        } else {
            return isOpPostNotificationAllowed(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun isChannelEnabled(context: Context, channel: String?): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(channel)
        // A channel that is not found, or one whose importance is IMPORTANCE_NONE, counts as
        // disabled; any other importance counts as enabled.
        return !(notificationChannel == null || notificationChannel.importance == NotificationManager.IMPORTANCE_NONE)
    }
}
