/*
 * Plain mutable holder for one weather response; every field is nullable, starts null until
 * assigned, and toString prints them all in declaration order.
 */
package com.tellezo.zxccvv.ggggg.llllhlhlnn

class WeatherData {
    /** 概况数据 */
    var condition: Condition? = null

    /** 城市信息 */
    var city: City? = null

    /** 空气质量数据*/
    var aqi: AirQuality? = null

    /** 生活指数*/
    var liveIndex: Map<String, List<LiveIndex>>? = null
    var aqiForecast: List<AirQualityForecast>? = null

    /** 限行*/
    var limit: List<Limit>? = null

    /** 预报列表*/
    var forecast: List<ForecastDay>? = null

    /** 小时预报列表*/
    var hourly: List<HourlyForecast>? = null

    /** 预警信息*/
    var alert: List<WeatherAlert>? = null
    override fun toString(): String {
        // Nested objects print through their own toString, and any unset field appears as the text
        // null.
        return "WANDJFMKE(condition=$condition, city=$city, aqi=$aqi, liveIndex=$liveIndex, aqiForecast=$aqiForecast, limit=$limit, forecast=$forecast, hourly=$hourly, alert=$alert)"
    }

}
