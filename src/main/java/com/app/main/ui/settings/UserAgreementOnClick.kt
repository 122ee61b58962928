/*
 * Settings click action that opens the agreement page keyed "user_agreement" with its display
 * title.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import core.common.web.agreement.page.AgreementPage

internal class UserAgreementOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AgreementPage.open(activity, "user_agreement", "用户协议")
    }
}
