/*
 * Gives every test one way to start the app against the local Backend server and to drive the
 * Robolectric main looper. backend() must run before any request so BASE_URL and the proxy
 * properties hold the port; launch() calls it before building MainActivity.
 */
package com.ys.peaswalk

import android.os.Looper
import backend.Backend
import configs.Constants
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared by the tests and the start runner: the backend stand-in, the app's start, the main looper. */
object TestSupport {
    /**
     * Backend.start() runs only on first access, so every test in one JVM shares this port.
     */
    private val port by lazy { Backend.start() }

    /** Starts the backend stand-in once and points the app and the JVM's HTTP proxy at it. */
    fun backend(): Int {
        Constants.BASE_URL = "http://127.0.0.1:$port/"
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
        return port
    }

    /** Runs the main looper's posted work, letting background requests answer, until [done] or 5 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        // 100 rounds of a 50 ms sleep give the five-second cap; the sleep lets work on other
        // threads post its result back to the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Moves the main looper's clock ahead by the given seconds, running each task due in that
     * span, so timed steps fire without real waiting.
     */
    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Launches MainActivity as the launcher does, with the backend up. */
    fun launch(): MainActivity {
        backend()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
}
