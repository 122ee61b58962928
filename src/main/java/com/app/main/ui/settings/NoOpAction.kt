/*
 * Click action that does nothing; as an object, one instance is shared.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

internal object NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
