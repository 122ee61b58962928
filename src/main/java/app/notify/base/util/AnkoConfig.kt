package app.notify.base.util

import android.app.Application

/** Holds the application that App hands over at start-up. */
object AnkoConfig {
    lateinit var application: Application
        private set

    fun init(app: Application) {
        application = app
    }
}
