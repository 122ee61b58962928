package app.lifecycle.base.guard.core.activity

import android.app.Application
import app.startup.AppInitializer

/** Registers activity lifecycle handlers with the application handed over at start-up. */
object ActivityCallbacks {
    fun register(handler: Application.ActivityLifecycleCallbacks) {
        // AppInitializer.application must be set through AppInit.init before this runs.
        AppInitializer.application.registerActivityLifecycleCallbacks(handler)
    }
}
