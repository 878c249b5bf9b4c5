/*
 * A plain holder. Each setter replaces its own value independently, so view and info may be set in
 * either order and either may be null.
 */
package com.mediamain.android.ad

import base.AdView
import base.repository.AdInfo

/**
 * Holds a loaded ad view and the info it came from.
 */
class AdViewManager {
    private var adView: AdView? = null
    private var adInfo: AdInfo? = null

    fun getAdView(): AdView? = adView

    fun getAdInfo(): AdInfo? = adInfo

    fun setAdView(view: AdView?) {
        adView = view
    }

    fun setAdInfo(info: AdInfo?) {
        adInfo = info
    }
}
