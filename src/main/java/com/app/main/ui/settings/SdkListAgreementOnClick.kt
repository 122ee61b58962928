/*
 * Settings click action that opens the agreement page keyed "sdk_list_agreement" with its display
 * title.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import core.common.web.agreement.page.AgreementPage

internal class SdkListAgreementOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AgreementPage.open(activity, "sdk_list_agreement", "第三方SDK列表")
    }
}
