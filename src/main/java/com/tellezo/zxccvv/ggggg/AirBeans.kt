package com.tellezo.zxccvv.ggggg

/** One pollutant tile: name (PM2.5), type (细颗粒物), truncated concentration and its level text. */
class AirCityItem(val name: String?, val type: String?, val value: Int?, val status: String?)

/** One health or life index: its name, its status text and icon. */
class HealthItem(val name: String?, val status: String?, val icon: Int)

/** An index as the forecast dialog shows it: name, status, icon and its advice. */
class IndexAdvice(val name: String?, val status: String?, val resource: Int?, val advice: String?)

/** One row of the AQI legend: band label, description, icon. */
class AirQualityLevel(val title: String?, val content: String?, val icon: Int)

/** Posted when the located city changes. */
class CityEvent(val type: Int, val name: String?)
