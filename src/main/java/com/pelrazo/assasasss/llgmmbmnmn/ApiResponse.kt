package com.pelrazo.assasasss.llgmmbmnmn

/** The app server's reply: a status code, its message and the payload. */
class ApiResponse<T>(val code: Int, val message: String?, val data: T)
