package com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf

import android.app.Activity
import app.common.tryShowAppWidget

/**
 * The home screen's check for marked users: offers to pin the home-screen widget through
 * tryShowAppWidget (which has no other caller and applies the same marker gate).
 */
class WidgetPinPrompt(private val activity: Activity) {

    /**
     * Called from the home screen; tryShowAppWidget decides whether anything appears.
     */
    fun check() = tryShowAppWidget(activity)
}
