/*
 * Hosts the app's pages. A cold start shows the splash, a return from the background pushes a
 * hot-start splash, and a background thread runs the mine service's user setup. An intent
 * delivered to the running activity is held in intentTask until consumeIntentTask takes it.
 */
package com.ys.peaswalk

import android.content.Intent
import android.os.Bundle
import com.mediamain.android.app.HotStartBridge
import com.ys.peaswalk.component.SplashAdFragment
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import service.IMineService
import kotlin.concurrent.thread

class MainActivity : BaseActivity(), HotStartBridge {
    private val router = KueRouter()
    private var intentTask: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start. After recreation the fragment manager restores the previous
        // pages, and replacing them would discard them.
        if (savedInstanceState == null) router.replace("/app/splashAd")
        // Its init caches the stored user; a first start stores a tourist user (blocking, so off the main thread)
        KueRouter.service<IMineService>("/mine/service")?.let { thread { it.initUserTemp() } }
    }

    /** Hot start: a splash over the current page; its back() returns to it. */
    override fun onRestart() {
        super.onRestart()
        // Left during a splash: that splash still runs, so no second one
        if (supportFragmentManager.fragments.lastOrNull() is SplashAdFragment) return
        // KueRouter.build must return a SplashAdFragment here or the cast throws. The flag is set
        // before push, so it is in place when the splash starts.
        router.push((KueRouter.build("/app/splashAd") as SplashAdFragment).apply { isHotstartBack = true })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intentTask = intent
    }

    /**
     * also returns the old value before the field is cleared, so each intent is handed out at most
     * once.
     */
    override fun consumeIntentTask(): Intent? = intentTask.also { intentTask = null }
}
