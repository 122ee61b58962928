package com.tellezo.zxccvv.ggggg

import java.io.Serializable

/** Feedback form sent to feedback/add.json. */
class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    /**
     * Stays 0 unless the caller sets a type.
     */
    var feedbackType = 0
}

/** User (tourist or phone login) as the server returns it; the token identifies it on later calls. */
class LoginResponse {
    /**
     * Null until a login answer fills it.
     */
    var token: String? = null
}

/** One agreement page: type 1 privacy, 2 user, 7 SDK list, 8 detailed list. */
class ProtocolInfo {
    /**
     * The default 0 matches none of the listed types.
     */
    var protocolType = 0
    var protocolUrl: String? = null
}

/** Asks configInfo/list.json for one config value of this app and channel. */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** A config entry; configValue holds the version info as JSON, status 1 means it is in force. */
class ConfigInfo {
    /**
     * Defaults to 0, so an entry without a status is not in force.
     */
    var status = 0
    var configValue: String? = null
}

/** Picture translation: pasteImg is the translated picture (base64). */
class TranslationResponse {
    var pasteImg: String? = null
}

/** Landmark recognition. */
class LocationIdentyResponse(val result: Result?) : Serializable {
    /**
     * Serializable so it can travel as an Intent extra; ResultActivity reads it from
     * "locationResult".
     */
    class Result(val landmark: String?) : Serializable
}

/** Vehicle certificate recognition: each field name with its recognised words. */
class CarQualityResponse {
    /**
     * ResultActivity prints a nested "words" entry when a value is a map, and the value itself
     * otherwise.
     */
    var words_result: HashMap<String, Any>? = null
}

/** One recognised line (or the text of one picture). */
class WordsResultBean(var words: String?)

/** Document analysis answer: each result's recognised word. */
class DocAnalysisBean {
    var results: List<Result>? = null

    class Result(val words: Words?)
    class Words(val word: String?)
}

/** The IP-location page's answer: address, city code and city name. */
class IpLocationInfo {
    var cip: String? = null
    var cid: String? = null
    var cname: String? = null
}

/** The located place; state 1 once a fix (or the IP location) gave the city, 0 on failure. */
class LocationInfo {
    /**
     * Starts at 0, the failure state, until a result is stored.
     */
    var state = 0
    var code: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
}

/** Current weather as cached for the home-screen widget. */
class ConditionBean {
    var address: String? = null
    var weatherIcon = 0
    var temp: String? = null
    var weatherText: String? = null
    var time: String? = null
    var location = false
}

/** One forecast day as cached for the widget. */
class ForecastBean {
    var weatherIcon = 0
    var temp: String? = null
    var time: String? = null
}

/** What the widget reads back from the "weather_manager" entry. */
class DesktopWeatherBean {
    /**
     * Both parts are nullable, so readers must handle either being absent.
     */
    var condition: ConditionBean? = null
    var forecast: MutableList<ForecastBean>? = null
}
