package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.RequiresApi

const val ACTION_CREATE_WG_ONE = "creat_wg_one"

private var appWidgetManager: AppWidgetManager? = null

var widgetCreatedReceiver: WidgetCreatedReceiver? = null

@RequiresApi(Build.VERSION_CODES.O)
fun showAppWidget(context: Context): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)

    return try {
        val provider = ComponentName(context, WidgetProvider::class.java)
        /*注册广播接收器，等待添加桌面组件*/

        val filter = IntentFilter()
        filter.addAction(ACTION_CREATE_WG_ONE)

        // Registered once, on the application context, and kept in a top-level var, so later
        // calls and callers that are destroyed leave no extra receivers behind.
        widgetCreatedReceiver = widgetCreatedReceiver ?: WidgetCreatedReceiver().also { context.applicationContext.registerReceiver(it, filter) }

        val intent = Intent()
        intent.action = ACTION_CREATE_WG_ONE

        val successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Returns the boolean from requestPinAppWidget, which reports whether the pin request was
        // sent, not whether the user added the widget; that outcome arrives later as the
        // broadcast.
        appWidgetManager!!.requestPinAppWidget(provider, null, successCallback) /*这个是Android8.0后，推出的方法*/

    } catch (e: Exception) {
        // Any exception, including one from registering the receiver, reports the request as not
        // sent.
        false
    }
}
