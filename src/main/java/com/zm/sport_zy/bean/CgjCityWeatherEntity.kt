package com.zm.sport_zy.bean

/** One day of the forecast. */
data class CgjCityWeatherEntity(val type: String, val week: String, val ymd: String, val high: String, val low: String)
