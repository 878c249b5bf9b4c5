/*
 * Kue.kue is lateinit and set in BaseApplication.onCreate, so reading it earlier throws.
 */
package com.zm.common

import android.content.Context

/** Holds the application context. */
class Kue(val context: Context) {
    companion object {
        lateinit var kue: Kue
    }
}
