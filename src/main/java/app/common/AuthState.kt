package app.common

import app.util.PrefsHelper

/**
 * The stored login flag that isLogin() reads; account cancellation sets it to logged out.
 */
object AuthState {

    fun setLoggedIn(loggedIn: Boolean) = PrefsHelper.put(CacheStore.IS_LOGIN, loggedIn)
}
