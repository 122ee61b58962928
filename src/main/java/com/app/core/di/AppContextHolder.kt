package com.app.core.di

import android.content.Context

/**
 * The application context for code that has none at hand; the Application sets it first thing in
 * onCreate.
 */
object AppContextHolder {

    @JvmStatic
    lateinit var CONTEXT: Context

    @JvmStatic
    fun getContext(): Context = CONTEXT
}
