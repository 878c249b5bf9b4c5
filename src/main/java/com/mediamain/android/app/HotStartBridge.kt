package com.mediamain.android.app

import android.content.Intent

/** The activity that keeps an intent arrived during a hot start. */
interface HotStartBridge {
    /** The kept intent, once (then null). */
    fun consumeIntentTask(): Intent?
}
