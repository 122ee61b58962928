package com.tellezo.zxccvv.ggggg

import java.io.Serializable

/** Feedback form sent to feedback/add.json. */
class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType = 0
}

/** User (tourist or phone login) as the server returns it; the token identifies it on later calls. */
class LoginResponse {
    var token: String? = null
}

/** One agreement page: type 1 privacy, 2 user, 7 SDK list, 8 detailed list. */
class ProtocolInfo {
    var protocolType = 0
    var protocolUrl: String? = null
}

/** Asks configInfo/list.json for one config value of this app and channel. */
class UpdateStatuRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** A config entry; configValue holds the version info as JSON, status 1 means it is in force. */
class UpdateStatuResult {
    var status = 0
    var configValue: String? = null
}

/** Picture translation: pasteImg is the translated picture (base64). */
class TranslationResponse {
    var pasteImg: String? = null
}

/** Landmark recognition. */
class LocationIdentyResponse(val result: Result?) : Serializable {
    class Result(val landmark: String?) : Serializable
}

/** Vehicle certificate recognition: each field name with its recognised words. */
class CarQualityResponse {
    var words_result: HashMap<String, Any>? = null
}
