package com.app.core.di

import android.content.Context
import app.startup.AppInitializer

/**
 * The application context under the name screens use; it is the application AppInitializer holds
 * (set when the app starts the kernel).
 */
object AppContextHolder {

    @JvmStatic
    val CONTEXT: Context get() = AppInitializer.application

    @JvmStatic
    fun getContext(): Context = CONTEXT
}
