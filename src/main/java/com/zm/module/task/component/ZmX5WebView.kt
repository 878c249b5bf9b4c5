/*
 * Bridges page JavaScript and Kotlin handlers. The page calls notice through the WVJBInterface
 * object, notice moves to the main thread and runs the handler registered under that name, and the
 * handler's callback sends a response JSON back through evaluateJavascript. callHandler uses the
 * same send path for calls started from Kotlin. registerHandler and notice share the handlers map.
 * A call with no handler is dropped, and a response is sent only when the page gave a callbackId.
 */
package com.zm.module.task.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * A WebView with a small JS bridge. The page calls `WVJBInterface.notice(name, data, callbackId)`;
 * the handler's result comes back through `WebViewJavascriptBridge._handleMessageFromNative(
 * {responseId, responseData})`, and [callHandler] sends `{handlerName, data}` the same way.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class ZmX5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface WVJBHandler<T, R> {
        fun handler(data: Any?, callback: WVJBResponseCallback<T>)
    }

    interface WVJBResponseCallback<T> {
        fun onResult(result: T?)
    }

    private val handlers = HashMap<String, WVJBHandler<Any, Any>>()
    private val main = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(this, "WVJBInterface")
    }

    fun registerHandler(name: String, handler: WVJBHandler<Any, Any>) {
        handlers[name] = handler
    }

    fun callHandler(name: String, data: Any? = null) {
        send(JSONObject().put("handlerName", name).put("data", data))
    }

    @JavascriptInterface
    fun notice(name: String, data: String?, callbackId: String?) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the main looper, where handlers and WebView calls belong.
        main.post {
            handlers[name]?.handler(data, object : WVJBResponseCallback<Any> {
                override fun onResult(result: Any?) {
                    if (callbackId != null) {
                        // JSONObject.put removes the key for a null value, so a null result sends
                        // no responseData field.
                        send(JSONObject().put("responseId", callbackId).put("responseData", result))
                    }
                }
            })
        }
    }

    private fun send(message: JSONObject) {
        main.post {
            // evaluateJavascript must run on the UI thread, hence the post. The
            // window.WebViewJavascriptBridge guard makes the script do nothing while the page has
            // no bridge object.
            evaluateJavascript(
                "window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative($message)",
                null
            )
        }
    }
}
