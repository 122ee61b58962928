/*
 * Settings click action that opens the agreement page keyed "privacy_agreement" with its display
 * title.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import core.common.web.agreement.page.AgreementPage

internal class PrivacyAgreementOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AgreementPage.open(activity, "privacy_agreement", "隐私协议")
    }
}
