package com.tellezo.zxccvv.ggggg.asassasa

import java.io.IOException

/**
 * Outcome of a remote call: Success carries the server's data (which may be null), Error the
 * failure. ErrorMessage is an Error built from the server's message text.
 */
abstract class ApiResult<out T> {
    class Success<out T>(val data: T?) : ApiResult<T>()
    open class Error(val exception: Exception) : ApiResult<Nothing>()
    /**
     * An ErrorMessage is also an Error, so a check for Error matches it too. A null message gives
     * an IOException with a null message.
     */
    class ErrorMessage(val message: String?) : Error(IOException(message))
}
