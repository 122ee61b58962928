package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Despite the class name, this opens FeedbackActivity with no extras.
 */
internal class OpenListActivityOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AnkoInternals.internalStartActivity(activity, FeedbackActivity::class.java, arrayOf<Pair<String, Any?>>())
    }
}
