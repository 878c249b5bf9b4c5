/*
 * Extensions around Kue and HttpResponse: one shared KueHttp, the app preferences file named after
 * the package, and helpers that parse the response body as JSON and read its code or data with
 * Gson. Each helper parses data again on every call, and a parse failure becomes -1, an empty list
 * or null.
 */
package configs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zm.common.Kue
import com.zm.common.http.HttpResponse
import com.zm.common.http.KueHttp

private val http = KueHttp()

/** The app's SharedPreferences. */
val Kue.sp: SharedPreferences
    get() = context.getSharedPreferences(Constants.PACKAGE_NAME, Context.MODE_PRIVATE)

fun Kue.getHttp(): KueHttp = http

/**
 * Gives null for text that does not parse and for any JSON that is not an object, since
 * asJsonObject throws for arrays and primitives.
 */
private fun HttpResponse.json(): JsonObject? =
    try { JsonParser.parseString(data).asJsonObject } catch (e: Exception) { null }

/** The body's "code"; -1 when it is absent or unreadable. */
fun HttpResponse.getErrorCode(): Int = try { json()?.get("code")?.asInt ?: -1 } catch (e: Exception) { -1 }

/** The body's "data" array as beans. */
fun <T> HttpResponse.getArray(clazz: Class<T>): MutableList<T> =
    json()?.get("data")?.let { Gson().fromJson<MutableList<T>>(it, TypeToken.getParameterized(MutableList::class.java, clazz).type) }
        ?: mutableListOf()

/** The body's "data" object as a bean. */
fun <T> HttpResponse.getData(clazz: Class<T>): T? = json()?.get("data")?.let { Gson().fromJson(it, clazz) }

/**
 * A stored "Bearer abc" becomes "abc", and a missing token gives the empty string.
 */
object TokenHelper {
    /** The saved token ("token" in the app's preferences) without a leading "Bearer ". */
    fun getTokenWithoutBearer(ctx: Context): String = (Kue(ctx).sp.getString("token", "") ?: "").removePrefix("Bearer ")
}
