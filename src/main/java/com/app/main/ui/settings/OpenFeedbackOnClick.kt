/*
 * Settings click action that starts the feedback screen through Anko's activity launcher, using
 * the settings activity as the context.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Opens FeedbackActivity with no extras.
 */
internal class OpenFeedbackOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AnkoInternals.internalStartActivity(activity, FeedbackActivity::class.java, arrayOf<Pair<String, Any?>>())
    }
}
