package app.lifecycle.base.guard.core.activity

import android.app.Application
import app.notify.base.util.AnkoConfig

/** Registers activity lifecycle handlers with the application set up by AnkoConfig.init. */
object ActivityValidator {
    fun register(handler: Application.ActivityLifecycleCallbacks) {
        AnkoConfig.application.registerActivityLifecycleCallbacks(handler)
    }
}
