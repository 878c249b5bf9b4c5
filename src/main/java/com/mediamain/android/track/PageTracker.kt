/*
 * Keeps each page's start time by name in starts. onPageEnd removes the entry and logs the elapsed
 * milliseconds.
 */
package com.mediamain.android.track

import android.os.SystemClock
import com.zm.common.util.LogUtils

/** Logs pages and how long they were shown. */
object PageTracker {
    private val starts = HashMap<String, Long>()

    fun onPageStart(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
        LogUtils.tag("PageTracker").i("page start $name")
    }

    fun onPageEnd(name: String) {
        // Uses elapsedRealtime for the difference. An end without a start logs 0 ms, and a
        // repeated start overwrites the earlier time.
        val shown = starts.remove(name)?.let { SystemClock.elapsedRealtime() - it }
        LogUtils.tag("PageTracker").i("page end $name, shown ${shown ?: 0} ms")
    }
}
