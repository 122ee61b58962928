package app.notify.base.util

import android.app.Application
import app.startup.AppInitializer

/** Start-up hook: hands the application to the holder that helpers and the kernel read it from. */
object AppInit {
    /**
     * Must run before any helper reads the application, for example ActivityCallbacks.register.
     */
    fun init(app: Application) = AppInitializer.initialize(app)
}
