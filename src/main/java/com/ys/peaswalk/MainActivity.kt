package com.ys.peaswalk

import android.content.Intent
import android.os.Bundle
import com.mediamain.android.app.HotStartBridge
import com.ys.peaswalk.component.SplashAdFragment
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import service.IMineService

class MainActivity : BaseActivity(), HotStartBridge {
    private val router = KueRouter()
    private var intentTask: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) router.replace("/app/splashAd")
        // Its init caches the stored user
        KueRouter.service<IMineService>("/mine/service")
    }

    /** Hot start: a splash over the current page; its back() returns to it. */
    override fun onRestart() {
        super.onRestart()
        router.push((KueRouter.build("/app/splashAd") as SplashAdFragment).apply { isHotstartBack = true })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intentTask = intent
    }

    override fun consumeIntentTask(): Intent? = intentTask.also { intentTask = null }
}
