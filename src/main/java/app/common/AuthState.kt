package app.common

import app.util.PrefsHelper

/**
 * App-wide auth flags: the stored login flag that isLogin() reads (account cancellation sets it to
 * logged out), and whether the OCR/translation service accepted the app's keys (set by the token
 * requests).
 */
object AuthState {
    /**
     * Volatile makes a write from a request thread visible to readers on other threads.
     */
    @Volatile
    var authorized = false

    /**
     * This writes the same key that isLogin() reads.
     */
    fun setLoggedIn(loggedIn: Boolean) = PrefsHelper.put(CacheStore.IS_LOGIN, loggedIn)

    /** True once an agreement link was opened from the consent dialog (AgreementDialog.Helper). */
    fun shouldCommitAgreement() = PrefsHelper.getBoolean("agreementDialogIsClick", false)
}
