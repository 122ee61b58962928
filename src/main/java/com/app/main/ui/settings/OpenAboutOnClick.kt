/*
 * Settings click action that starts AboutActivity from the settings activity.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import org.jetbrains.anko.internals.AnkoInternals

internal class OpenAboutOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The empty pair array means the launch carries no intent extras.
        AnkoInternals.internalStartActivity(activity, AboutActivity::class.java, arrayOf<Pair<String, Any?>>())
    }
}
