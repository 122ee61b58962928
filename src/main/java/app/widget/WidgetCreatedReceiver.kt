package app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorretec.kernel.tools.KernelMmkvUtils

/** Hears the pin request's success callback and records that the widget now exists. */
class WidgetCreatedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored; this receiver only ever sets the flag, never clears it.
        if (intent.action == ACTION_CREATE_WG_ONE) {
            KernelMmkvUtils.set("isCreateAppWidget", true)
        }
    }
}
