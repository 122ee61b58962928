package com.app.core.di

import android.app.Application
import android.content.Context
import app.startup.AppInitializer

/**
 * The application context under the name screens use; it is the application AppInitializer holds
 * (set when the app starts the kernel).
 */
object AppContextHolder {

    /**
     * Assigning any context stores its application context; reading returns whatever
     * AppInitializer holds.
     */
    @JvmStatic
    var CONTEXT: Context
        get() = AppInitializer.application
        set(value) = AppInitializer.initialize(value.applicationContext as Application)

    @JvmStatic
    fun getContext(): Context = CONTEXT
}
