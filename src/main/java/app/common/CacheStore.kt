/*
 * Holds string constants for preference keys, request parameter names and the app source value.
 */
package app.common

object CacheStore {
    /**
     * The reqAppSource parameter of BaseApiClient.commonParams.
     */
    const val APP_SOURCE = "zxtq"

    const val IS_LOGIN = "is_login"
    const val TYPE = "type"
    /**
     * commonParams reads the stored token under this key and sends it under the TOKEN name.
     */
    const val LOGIN_TOKEN = "login_token"
    const val FROM_STATUS = "from_statu"
    const val NOTIFA = "Notifa"
    const val LOGIN_PHONE = "login_phone"

    const val TOKEN = "token"

    const val PRIVACY_AGREEMENT = "privacy_agreement"

    const val USER_AGREEMENT = "user_agreement"

    const val SDK_LIST_AGREEMENT = "sdk_list_agreement"

    const val DETAILED_LIST_AGREEMENT = "detailed_list_agreement"


}
