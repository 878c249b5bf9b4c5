/*
 * send wraps request in a Runnable that runs inline when synch is set and on a new thread
 * otherwise. The outcome goes to at most one callback: onCatch on an exception, onThen otherwise.
 * Callbacks run on the request's own thread, which is why callers use postValue.
 */
package com.zm.common.http

import configs.Constants
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** A plain client over HttpURLConnection: no retries, no caching. */
class KueHttp {
    fun post(block: HttpRequest.() -> Unit) = send("POST", HttpRequest().apply(block))

    fun get(block: HttpRequest.() -> Unit) = send("GET", HttpRequest().apply(block))

    private fun send(method: String, req: HttpRequest) {
        val task = Runnable {
            val response = try {
                request(method, req)
            } catch (e: Exception) {
                req.onCatch?.invoke(e)
                return@Runnable
            }
            // This call is outside the try, so an exception thrown by onThen does not reach
            // onCatch.
            req.onThen?.invoke(response)
        }
        if (req.synch) task.run() else Thread(task).start()
    }

    private fun request(method: String, req: HttpRequest): HttpResponse {
        // Keys and values are URL-encoded, and null values are sent empty. For example, mapOf("a"
        // to "x y", "b" to null) gives a=x+y&b=.
        val form = req.data.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
        }
        var address = req.baseURL.ifEmpty { Constants.BASE_URL + req.url }
        // GET carries the form in the query, appended with & when the address already has one.
        // POST writes the form as the body instead.
        if (method == "GET" && form.isNotEmpty()) address += (if ('?' in address) "&" else "?") + form
        val conn = URL(address).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            if (method == "POST") {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.outputStream.use { it.write(form.toByteArray()) }
            }
            val code = conn.responseCode
            // Codes 400 and above are read from errorStream, which may be null and then leaves
            // data null. The code is returned, not thrown.
            val body = (if (code >= 400) conn.errorStream else conn.inputStream)
                ?.bufferedReader()?.use { it.readText() }
            return HttpResponse(code, body)
        } finally {
            // Runs after success and after failure, releasing the connection.
            conn.disconnect()
        }
    }
}
