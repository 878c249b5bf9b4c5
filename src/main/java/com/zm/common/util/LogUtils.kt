/*
 * Thin wrappers over android.util.Log: Logger binds a tag once so callers pass only messages, and
 * debug takes its tag on each call.
 */
package com.zm.common.util

import android.util.Log

object LogUtils {
    class Logger(private val tag: String) {
        fun i(msg: String) { Log.i(tag, msg) }
        fun d(msg: String) { Log.d(tag, msg) }
        fun e(msg: String, error: Throwable? = null) { Log.e(tag, msg, error) }
    }

    fun tag(t: String) = Logger(t)

    fun debug(tag: String, msg: String) { Log.d(tag, msg) }
}
