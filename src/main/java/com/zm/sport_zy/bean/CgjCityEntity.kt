package com.zm.sport_zy.bean

/** A city with its weather city code and current temperature (empty until known). */
data class CgjCityEntity(val name: String, val cityName: String, val cityId: String, val temp: String)
