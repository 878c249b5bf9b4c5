/*
 * Reads and parses city.json from the assets on every call and returns optString's result. A name
 * missing from the object yields "".
 */
package com.mediamain.android.city

import android.content.Context
import org.json.JSONObject

/** Weather city codes by city name, from the list in assets/city.json. */
object CityIdUtils {
    /** The code of [name] ("" for a city not in the list). */
    fun getCityId(context: Context, name: String): String {
        val text = context.assets.open("city.json").bufferedReader().use { it.readText() }
        return JSONObject(text).optString(name)
    }
}
