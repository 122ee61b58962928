package app.common

/** Whether the OCR/translation service accepted the app's keys (set by the token requests). */
object AuthState {
    @Volatile
    var authorized = false
}
