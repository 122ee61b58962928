package com.tellezo.zxccvv.ggggg.llllhlhlnn

/** Weather answer: the provider ("moji" or "hf") says which of the two data trees is filled. */
class WeatherInfo {
    var weatherProvider: String? = null
    var mojiData: WeatherData? = null
    var hfData: HfWeatherData? = null
}

class Condition {
    var icon: String? = null
    var temp: String? = null
    var condition: String? = null
    var updatetime: String? = null
    var sunRise: String? = null
    var sunSet: String? = null
}

/**
 * These have no fields and hold no data.
 */
class City
class Limit
class HourlyForecast
class WeatherAlert

/**
 * All values are strings, so callers must parse them before doing arithmetic.
 */
class AirQuality {
    var value: String? = null
    var rank: String? = null
    var pubtime: String? = null
    var pm25C: String? = null
    var pm10C: String? = null
    var so2C: String? = null
    var no2C: String? = null
    var o3C: String? = null
    var coC: String? = null
}

class LiveIndex {
    var code = 0
    var name: String? = null
    var status: String? = null
}

class AirQualityForecast {
    var date: String? = null
    /**
     * An Int, unlike AirQuality.value, which is a String.
     */
    var value = 0
}

class ForecastDay {
    var predictDate: String? = null
    var updatetime: String? = null
    var conditionDay: String? = null
    var conditionIdDay: String? = null
    var conditionIdNight: String? = null
    var tempDay: String? = null
    var tempNight: String? = null
}

/**
 * The tree that is filled for the "hf" provider. currentconditions is a list, and each entry
 * carries its own temperature.
 */
class HfWeatherData {
    var currentconditions: List<HfCondition>? = null
    var forecastsDaily: HfForecasts? = null
    var airquality: AirQualityInfo? = null
    var indices: List<HfIndex>? = null
}

class HfCondition {
    var weatherIcon = 0
    var weatherText: String? = null
    var localObservationDateTime: String? = null
    var temperature: HfTemperature? = null
}

class HfTemperature {
    var metric: HfValue? = null
    var minimum: HfValue? = null
    var maximum: HfValue? = null
}

/**
 * A non-null double defaulting to 0.0, so an unset value and a real zero look the same.
 */
class HfValue {
    var value = 0.0
}

class HfForecasts {
    var dailyForecasts: List<DailyForecastsBean>? = null

    class DailyForecastsBean {
        var date: String? = null
        var sun: HfSun? = null
        var day: HfIcon? = null
        var night: HfIcon? = null
        var temperature: HfTemperature? = null
    }
}

class HfSun {
    var rise: String? = null
    var set: String? = null
}

class HfIcon {
    /**
     * Nullable, unlike HfCondition.weatherIcon, which defaults to 0.
     */
    var icon: Int? = null
    var iconPhrase: String? = null
}

class AirQualityInfo {
    /**
     * Defaults to 0 when unset.
     */
    var index = 0
}

class HfIndex {
    var id = 0
    var name: String? = null
    var category: String? = null
    var localDateTime: String? = null
}
