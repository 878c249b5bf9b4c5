/*
 * Splash-ad screen that shows an opening ad, then leaves for the main page or, on a hot start,
 * back to the previous page. On first visibility it checks review state, the ad switch, the
 * blacklist and scene scripts, and skips the ad if any fails. Otherwise it arms a 6-second
 * timeout, loads the ad and waits on adLiveData. A successful load shows the ad and replaces the
 * timeout with a shorter one. Every exit path ends in jumpNext, and mHandler holds the single
 * pending jump that each step cancels or replaces.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManagerHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mediamain.android.ad.AdViewManager
import com.mediamain.android.app.HotStartBridge
import com.mediamain.android.track.PageTracker
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.R
import com.zm.common.BaseFragment
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.util.LogUtils
import com.zm.lib_ad.ADManagerHelper
import com.zm.lib_ad.SYHHelper
import configs.APP_MAIN
import configs.Constants
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/app/splashAd")
class SplashAdFragment : BaseFragment() {

    /**
     * Carries the loaded ad from the load callback to adObserver, posted from the callback with
     * postValue.
     */
    private var adLiveData : MutableLiveData<AdViewManager> = MutableLiveData<AdViewManager>()

    /**
     * Runs its cleanup lambda first and then always calls jumpNext, so a timeout both tidies up
     * and navigates.
     */
    internal inner class JumpToNextTask constructor(private val task: () -> Unit = {}) : Runnable {
        override fun run() {
            task.invoke()
            jumpNext()
        }

    }

    /**
     * Kept so the timeout task can detach it if the ad arrives too late.
     */
    private var adObserver : Observer<AdViewManager>? = null
    private val mHandler = Handler()
    /**
     * Injected from the route arguments and decides whether jumpNext goes back or opens the main
     * page.
     */
    @Autowired
    @JvmField
    var isHotstartBack = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_splash_ad, container, false)
    }

    /**
     * Set by showAdViewCall once the ad view exists. The pause, resume and destroy handlers
     * forward to its view through it.
     */
    private var mAdViewManager : AdViewManager? = null
    override fun onDestroyView() {
        super.onDestroyView()
        mAdViewManager?.getAdView()?.destroy()
        PageTracker.onPageEnd("kaiping_ad_page")
        // Drops any pending jump so no navigation fires after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Schedules the fallback jump on mHandler after time milliseconds.
     */
    private fun delayJump(time : Long){
        LogUtils.tag("adlog").i("delay jump , $time")
        mHandler.postDelayed(JumpToNextTask {
            LogUtils.tag("adlog").i("请求加载时长超过6s , 进入开屏")
            adObserver?.run {
                    LogUtils.tag("adlog").i("删除广告状态监听")
                adLiveData.removeObserver(this)
            }

            // Hides the ad container so a late ad is not shown while leaving.
            if(view?.findViewById<FrameLayout>(R.id.container_splash_ad) != null){
                view?.findViewById<FrameLayout>(R.id.container_splash_ad)?.apply {
                    visibility = View.GONE
                }
            }
        }, time)
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        LogUtils.tag("startTrack").i("SplashAdFragment onFragmentFirstVisible")
        PageTracker.onPageStart("kaiping_ad_page")
        // In review state the main page replaces this screen at once, with no ad checks.
        if(Constants.DYNAMIC_REVIEW_STATE) {
          router.replace(APP_MAIN)
          return
        }
        if (!SYHHelper.isEnabled()){
            jumpNext()
            return
        }

        if (ADManagerHelper.hasBlackConfig()) {
            // 黑名单
            LogUtils.tag("SplashAdToMain").i("黑名单")
            jumpNext()
            return
        }

        if (!ADManagerHelper.hasValidScripts("in_all_kaiping")) {
            // 根据场景是否有可用的vendor最后拦截一次
            jumpNext()
            return
        }
        // 6s 内广告未加载完成则进入下一页
        delayJump(1000 * 6)
        // Preloading starts 4 seconds in, before the 6-second timeout, and runs off the fragment's
        // lifecycle.
        GlobalScope.launch {
            delay(4 * 1000)
            LogUtils.tag("adlog").i("4s后开启预加载")
            ADManagerHelper.preLoad()
        }
        loadSplash()
    }

    private fun loadSplash(){
        val startTime = SystemClock.elapsedRealtime()
        ADManagerHelper.showSplashAd("in_all_kaiping"){
            LogUtils.tag("adlog").i("广告加载成功 ， 删除延迟消息")
            // Cancels the 6-second timeout. The observer sets a new delay below.
            mHandler.removeCallbacksAndMessages(null)
            val second = SystemClock.elapsedRealtime() - startTime
            LogUtils.tag("adlog").i("广告加载成功 ， 耗时 ： $second")
            LogUtils.tag("adlog").i("剩余进入开屏时间 ： ${1000 * 6 - second }")
            adLiveData.postValue(it)
        }
        // Shows the ad only when the load reports success; any other value leads straight to
        // jumpNext.
        adObserver = object : Observer<AdViewManager>{
            override fun onChanged(t: AdViewManager?) {
               val info = t?.getAdInfo()
                if(t != null && info != null && info.getSuccess()){
                    adLiveData.removeObservers(this@SplashAdFragment)
                    if(view?.findViewById<FrameLayout>(R.id.container_splash_ad) != null){
                        view?.findViewById<FrameLayout>(R.id.container_splash_ad)?.apply {
                            ADManagerHelper.wrapKsSplash(this, childFragmentManager)
                            ADManagerHelper.showAdViewCall(info, this, {
                                LogUtils.tag("adlog").i("广告展示了")
                                // Once the ad is displayed the pending jump is cancelled, so
                                // leaving then depends on the close callback.
                                mHandler.removeCallbacksAndMessages(null)
                            }, {
                                LogUtils.tag("adlog").d("广告关闭了")
                                jumpNext()
                            }, { mAdViewManager = it })
                            ADManagerHelper.preLoad()
                        }
                    }
                    val second = SystemClock.elapsedRealtime() - startTime
                    LogUtils.tag("adlog").i("广告加载成功 2， 耗时 ： $second")
                    LogUtils.tag("adlog").i("剩余进入开屏时间 2： ${1000 * 6 - second }")
                    // The screen stays at least 3 seconds after load: loaded at 4500 ms gives rest
                    // 1500, so the delay is 3000; loaded at 1000 ms gives a delay of 5000.
                    val restTime = 1000 * 6 - second
                    delayJump(if(restTime < 1000 * 3) 1000 * 3 else restTime)
                }else{
                    jumpNext()
                }
            }

        }
        adObserver?.let { adLiveData.observeForever(it) }

    }

    /**
     * Hot start: pop back to the page the user left and deliver any stored intent. Cold start:
     * preload ads and replace this screen with the main page.
     */
    private fun jumpNext(){
        LogUtils.tag("HotStartTag")
            .d("SplashAdFragment jumpNext isHotstartBack :${isHotstartBack} isSaveState=${activity?.let { FragmentManagerHelper.getStateSaved(it.supportFragmentManager) } ?: false}")
        if (isHotstartBack) {
            router.back()
            postIntentTask()
        } else {
            ADManagerHelper.preLoad()
            router.replace(APP_MAIN)
        }
    }

    /**
     * Back and Home are consumed so the user cannot leave before the screen jumps on its own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            KeyEvent.KEYCODE_HOME -> {
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mAdViewManager?.getAdView()?.pause()
        MobclickAgent.onPageEnd(SplashAdFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        mAdViewManager?.getAdView()?.resume()
        MobclickAgent.onPageStart(SplashAdFragment::class.java.simpleName)
    }

    private fun postIntentTask() {
        // Only a host implementing HotStartBridge can supply a pending intent. The hot-start
        // signal is posted first, then a non-null intent is sent on the "PUSHGO" channel.
        if (activity != null && activity is HotStartBridge) {
            HotStartLiveData.postValue(true)
            val intent = (activity as HotStartBridge).consumeIntentTask()
            LogUtils.tag("startTrack").i("SplashAdFragment postIntentTask intent=${intent == null}")
            if (null != intent) {
                LiveEventBus.get<Any>("PUSHGO").post(intent)
            }
        }
    }


}
