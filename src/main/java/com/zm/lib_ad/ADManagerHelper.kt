/*
 * Wraps the ad library behind one switch: nearly every entry point first asks
 * SYHHelper.isAdEnabled and, when it is off, returns a neutral value or shows no ad. Ad requests
 * go to AdViewFactory, whose result is observed under a LifecycleOwner. Each successful AdInfo is
 * rendered into a ViewGroup by AdPoolFactory.loadAd, and the resulting view, or an AdViewManager
 * wrapping it, is handed to the caller's callbacks. The nested observers hold that success check
 * for the show methods that pass them, while showAd and the first showViewAd inline it. Config
 * queries and preloads pass straight through to AdConfigManager or AdViewFactory.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import base.AdView
import base.data.AdStatusWatcher
import base.repository.AdInfo
import com.mediamain.android.ad.AdViewManager
import magicx.ad.view.ks.KsSplashHelper

object ADManagerHelper {
    private var logTag = "ADManagerHelper"

    /**
     * Returns -1 when ads are off or the extend value is null or empty; otherwise it parses the
     * value, so "30" gives 30, while text such as "abc" throws NumberFormatException to the
     * caller.
     */
    fun getConfigInt(sspName: String, key: String): Int {
        if (!SYHHelper.isAdEnabled()) return -1
        Log.e(logTag, "adRate")
        return AdConfigManager.getExtendString(sspName, key).takeIf { !it.isNullOrEmpty() }?.toInt()
            ?: -1
    }

    /**
     * With ads off this reports true, while hasConfig and hasValidScripts report false, so a
     * disabled state reads the same as having a black config.
     */
    fun hasBlackConfig(): Boolean {
        if (!SYHHelper.isAdEnabled()) return true
        Log.e(logTag, "hasBlackConfig")
        return AdConfigManager.hasBlackConfig()
    }

    fun hasConfig(sspName: String): Boolean {
        if (!SYHHelper.isAdEnabled()) return false
        Log.e(logTag, "hasConfig")
        return AdConfigManager.hasConfig(sspName)
    }

    fun hasValidScripts(sspName: String): Boolean {
        if (!SYHHelper.isAdEnabled()) return false
        Log.e(logTag, "hasValidScripts")
        return AdConfigManager.hasValidScripts(sspName)
    }

    fun preLoad() {
        if (!SYHHelper.isAdEnabled()) return
        Log.e(logTag, "preLoad")
        AdViewFactory.preLoad()
    }

    fun preLoadSSP(sspName: String) {
        if (!SYHHelper.isAdEnabled()) return
        Log.e(logTag, "preSSP")
        AdConfigManager.preLoadSSPConfig(sspName)
    }

    /**
     * With ads off, the reward and then the close callback run at once, so the caller continues as
     * if an ad had been watched. If requestAd returns null, nothing is observed and neither
     * callback ever fires. Each successful emission the observer receives loads another ad into
     * view and binds both callbacks to it; failures are only logged.
     */
    fun showAd(
        sspName: String,
        owner: LifecycleOwner,
        view: ViewGroup,
        rewardCallBack: () -> Unit = {},
        closeCallBack: () -> Unit = {},
    ) {
        if (!SYHHelper.isAdEnabled()) {
            Log.e("ADManagerHelper", "已关闭订阅广告")
            rewardCallBack()
            closeCallBack()
            return
        }
        AdViewFactory.requestAd(sspName)?.observe(owner, Observer {
            if (it != null && it.success) {
                val adView = AdPoolFactory.loadAd(it, view)
                Log.e("ADManagerHelper", "已打开订阅广告")
                adView?.onReward { rewardCallBack() }
                adView?.onAdClose { closeCallBack() }
            } else {
                Log.e(logTag, "广告加载失败success=${it?.success}==sspName=${it?.sspName}==session=${it?.session}")
            }
        })
    }

    /**
     * Needs no lifecycle owner and loads at once from an AdInfo already in hand. With ads off it
     * returns without calling any callback, unlike showAd. Any Throwable from loading or from
     * adViewCallback is printed and swallowed.
     */
    fun showAdViewCall(
        info: AdInfo,
        view: ViewGroup,
        showCallBack: () -> Unit = {},
        closeCallBack: () -> Unit = {},
        adViewCallback: ((AdViewManager) -> Unit) = {}
    ) {

        if (!SYHHelper.isAdEnabled()) return

        try {
            val adView = AdPoolFactory.loadAd(info, view)
            adView?.onAdShow { showCallBack() }
            adView?.onAdClose { closeCallBack() }

            // adViewCallback gets a new manager even when loadAd returned null. It is skipped only
            // when loading throws.
            AdViewManager().apply { setAdView(adView) }.let(adViewCallback)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * With ads off the callback is never called, so callers must not wait on it in order to
     * proceed.
     */
    fun showManagerAd(
        adName: String,
        owner: LifecycleOwner,
        view: ViewGroup,
        callBack: ((AdViewManager?) -> Unit) = {}
    ) {
        if (!SYHHelper.isAdEnabled()) {
            Log.e(logTag, "已关闭订阅广告")
            return
        }
        AdViewFactory.requestAd(adName)?.observe(owner, ViewAdObserver(view, callBack))
    }

    /**
     * Makes no isAdEnabled check, unlike the other show methods, so the splash request is made
     * whatever the switch says.
     */
    fun showSplashAd(adName: String, infoCallBack: ((AdViewManager?) -> Unit) = {}) {
        AdViewFactory.requestSplash(adName).watch(SplashAdObserver(infoCallBack))
    }

    /**
     * viewCallBack receives the loaded view before the reward and close listeners are attached.
     * With ads off it is never called, though reward and close still run immediately, as in
     * showAd.
     */
    fun showViewAd(
        sspName: String,
        owner: LifecycleOwner,
        view: ViewGroup,
        rewardCallBack: () -> Unit = {},
        closeCallBack: () -> Unit = {},
        viewCallBack: ((AdView) -> Unit) = {}
    ) {
        if (!SYHHelper.isAdEnabled()) {
            Log.e("ADManagerHelper", "已关闭订阅广告")
            rewardCallBack()
            closeCallBack()
            return
        }
        AdViewFactory.requestAd(sspName)?.observe(owner, Observer {
            if (it != null && it.success) {
                val adView = AdPoolFactory.loadAd(it, view)
                Log.e(logTag, "已打开订阅广告")
                adView?.let(viewCallBack)
                adView?.onReward { rewardCallBack() }
                adView?.onAdClose { closeCallBack() }
            } else {
                Log.e(logTag, "广告加载失败success=${it?.success}==sspName=${it?.sspName}==session=${it?.session}")
            }
        })
    }

    /**
     * Leaves the success check to ViewCallbackAdObserver, so viewCallBack fires only when loadAd
     * yields a non-null view.
     */
    fun showViewAd(
        sspName: String,
        owner: LifecycleOwner,
        view: ViewGroup,
        viewCallBack: ((AdView) -> Unit) = {}
    ) {
        if (!SYHHelper.isAdEnabled()) {
            Log.e(logTag, "已关闭订阅广告")
            return
        }
        AdViewFactory.requestAd(sspName)?.observe(owner, ViewCallbackAdObserver(view, viewCallBack))
    }

    /**
     * Loads nothing into a view: the caller gets the successful AdInfo and decides how to render
     * it, for example through showAdViewCall.
     */
    fun showViewAd(
        sspName: String,
        owner: LifecycleOwner,
        viewCallBack: ((AdInfo) -> Unit) = {}
    ) {
        if (!SYHHelper.isAdEnabled()) {
            Log.e("ADManagerHelper", "已关闭订阅广告")
            return
        }
        AdViewFactory.requestAd(sspName)?.observe(owner, AdInfoObserver(viewCallBack))
    }


    /**
     * With ads off the map is dropped rather than forwarded.
     */
    fun updateInfo(map: Map<String, String>) {
        if (!SYHHelper.isAdEnabled()) return
        Log.e(logTag, "updateInfo")
        AdViewFactory.updateInfo(map)
    }

    /**
     * With ads off the view group is left unwrapped.
     */
    fun wrapKsSplash(viewGroup: ViewGroup, any: Any) {
        if (!SYHHelper.isAdEnabled()) return
        Log.e(logTag, "wrapper")
        KsSplashHelper.wrapper(viewGroup, any)
    }

    abstract class AdViewCallback {
        open fun onAdView(adViewManager: AdViewManager?) {

        }
    }

    /**
     * Unlike ViewCallbackAdObserver, this wraps the result in an AdViewManager even when loadAd
     * returns null, so the callback can receive a manager with no view. On a failed or null AdInfo
     * the callback is not called.
     */
    class ViewAdObserver(private val group: ViewGroup, private val callBack: (AdViewManager?) -> Unit) :
        Observer<AdInfo> {
        override fun onChanged(info: AdInfo?) {
            if (info != null && info.success) {
                val view = AdPoolFactory.loadAd(info, group)
                AdViewManager().apply { setAdView(view) }.let(callBack)
                Log.e(logTag, "已打开订阅广告")
            } else {
                Log.e(logTag, "广告加载失败success=${info?.success}==sspName=${info?.sspName}==session=${info?.session}")
            }
        }
    }


    /**
     * Every emission, including a null or unsuccessful AdInfo, reaches the callback inside a fresh
     * AdViewManager with the info already set. The caller must therefore check success itself.
     */
    class SplashAdObserver(private val callBack: ((AdViewManager?) -> Unit)) :
        AdStatusWatcher<AdInfo> {
        override fun onChanged(info: AdInfo?) {
            AdViewManager().apply {
                setAdInfo(info)
                callBack(this)
            }
        }
    }


    class ViewCallbackAdObserver(private val group: ViewGroup, private val callBack: (AdView) -> Unit) :
        Observer<AdInfo> {
        override fun onChanged(info: AdInfo?) {
            if (info != null && info.success) {
                AdPoolFactory.loadAd(info, group)?.let {
                    callBack(it)
                }
                Log.e(logTag, "已打开订阅广告")
            } else {
                Log.e(logTag, "广告加载失败success=${info?.success}==sspName=${info?.sspName}==session=${info?.session}")
            }
        }
    }

    /**
     * Passes the AdInfo itself, and only when it succeeded; a null or failed info is only logged.
     */
    class AdInfoObserver(private val callBack: (AdInfo) -> Unit) : Observer<AdInfo> {
        override fun onChanged(info: AdInfo?) {
            if (info != null && info.success) {
                callBack(info)
                Log.e(logTag, "已打开订阅广告")
            } else {
                Log.e(logTag, "广告加载失败success=${info?.success}==sspName=${info?.sspName}==session=${info?.session}")
            }
        }
    }

}
