/*
 * Keeps the agreement flag in two unlinked places, an in-memory field and a boolean in the
 * app_config preferences; markAgreed and saveAgreement each update only one of them.
 */
package app.common

import app.util.SpHelper

object AgreementStore{
        const val APP_CONFIG = "app_config"
        const val AGREEMENT_STATUS = "agreement_status"
        var agreed = false

        fun markAgreed(value: Boolean) {
            agreed = value
        }

        fun hasAgreed(): Boolean {
            return agreed
        }

        fun saveAgreement(agreed: Boolean) {
            val sp = SpHelper.getPrefs(APP_CONFIG)
            sp.put(AGREEMENT_STATUS, agreed)
        }

        fun loadAgreement(): Boolean {
            val sp = SpHelper.getPrefs(APP_CONFIG)
            // Returns false until a value has been saved.
            return sp.getBoolean(AGREEMENT_STATUS, false)
        }


}
