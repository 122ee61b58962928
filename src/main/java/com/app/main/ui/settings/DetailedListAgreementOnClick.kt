/*
 * Settings click action that opens the agreement page for the key "detailed_list_agreement",
 * passing the activity and a display title.
 */
package com.app.main.ui.settings

import kotlin.jvm.internal.Lambda

import core.common.web.agreement.page.AgreementPage

internal class DetailedListAgreementOnClick(private val activity: SettingsActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AgreementPage.open(activity, "detailed_list_agreement", "收集个人信息明示清单")
    }
}
