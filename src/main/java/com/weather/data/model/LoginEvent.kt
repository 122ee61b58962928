package com.weather.data.model

/** Posted on the EventBus after a successful login. */
class LoginEvent(val message: String)
