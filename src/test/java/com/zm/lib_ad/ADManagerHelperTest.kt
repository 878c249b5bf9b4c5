/*
 * Tests ADManagerHelper's entry points against a ComponentActivity and a FrameLayout box,
 * recording callbacks in calls so their order can be checked. In all of them a valid script shows
 * an ad in the box and runs r then c when its close button is clicked, an unknown script shows
 * nothing and calls nothing, and with SYHHelper disabled r and c run at once without an ad.
 */
package com.zm.lib_ad

import ad.AdViewFactory
import ad.repository.AdConfigManager as A
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import base.AdView
import base.repository.AdInfo
import com.mediamain.android.member.MemberHelper
import com.ys.module.mine.service.MineService
import com.ys.peaswalk.TestSupport.idleFor
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.common.router.KueRouter
import com.zm.lib_ad.ADManagerHelper as H
import configs.Constants
import data.UserInfoEntity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import service.IMineService

/**
 * Shared by the splash tests too: review state off, ads on, not a member, no blacklist, no extra
 * config, no answer delay, and the two script names the tests treat as valid.
 */
fun resetAds() {
    Constants.DYNAMIC_REVIEW_STATE = false; SYHHelper.enabled = true; MemberHelper.isMember = false
    A.black = false; A.extend.clear(); AdViewFactory.answerDelayMs = 0
    A.validScripts.addAll(listOf("in_all_kaiping", "in_task_video2"))
}

@RunWith(RobolectricTestRunner::class)
class ADManagerHelperTest {
    @Before @After fun reset() = resetAds()
    val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val box = FrameLayout(a)
    val calls = mutableListOf<Any>()
    val r = { calls += "r" }
    val c = { calls += "c" }
    val ok = "in_all_kaiping"

    /**
     * The AdView is the box's first child, or null when none was added.
     */
    fun ad() = box.getChildAt(0) as AdView?
    fun close() = ad()!!.getChildAt(1).performClick()

    @Test fun showAd() {
        H.showAd(ok, a, box, r, c); idleFor(0)
        // The ad is showing, so neither callback has run yet.
        assertTrue(calls.isEmpty())
        close()
        assertEquals(listOf("r", "c"), calls)
        H.showAd("none", a, box, r, c); idleFor(0)
        // An unknown script adds no view and runs no callback.
        assertNull(ad()); assertEquals(2, calls.size)
        SYHHelper.enabled = false
        H.showAd(ok, a, box, r, c)
        // With ads disabled r and c run during the call itself, before any idling.
        assertEquals(listOf("r", "c", "r", "c"), calls)
    }

    @Test fun viewAndManagerAds() {
        H.showViewAd(ok, a, box, r, c) { calls += it }; idleFor(0)
        // The view callback gets the AdView already placed in the box; closing it then runs r and
        // c.
        assertSame(ad(), calls.single()); close()
        assertEquals(listOf("r", "c"), calls.drop(1))
        calls.clear()
        H.showViewAd(ok, a, box) { v: AdView -> calls += v }; idleFor(0)
        assertSame(ad(), calls.single()); ad()!!.destroy()
        // Without a box the info callback gets the AdInfo whose sspName is the script, and no view
        // is added.
        H.showViewAd(ok, a) { i: AdInfo -> calls += i.sspName }; idleFor(0)
        assertEquals(ok, calls[1]); assertNull(ad())
        H.showManagerAd(ok, a, box) { calls += it!!.getAdView()!! }; idleFor(0)
        assertSame(ad(), calls[2]); ad()!!.destroy()
        listOf("none", ok).forEach {
            H.showViewAd(it, a, box) { v: AdView -> calls += v }
            H.showViewAd(it, a) { i: AdInfo -> calls += i }
            H.showManagerAd(it, a, box); idleFor(0)
            SYHHelper.enabled = false
        }
        // Neither the unknown script nor the disabled round adds a view or runs a callback, so
        // calls keeps its three entries.
        assertEquals(3, calls.size); assertNull(ad())
        H.showViewAd(ok, a, box, r, c) { calls += it }
        // With ads still disabled, the four-argument form with callbacks runs r and c at once.
        assertEquals(listOf("r", "c"), calls.drop(3))
    }

    @Test fun showAdViewCall() {
        val i = AdInfo(true, ok, "s")
        // The show callback runs first, then the view callback with the manager whose view is now
        // in the box.
        H.showAdViewCall(i, box, { calls += "s" }, c) { calls += it.getAdView()!! }
        assertEquals(listOf("s", ad()), calls)
        close(); assertEquals("c", calls[2])
        SYHHelper.enabled = false
        // With ads off neither callback runs and no view is added.
        H.showAdViewCall(i, box, { calls += "s" }, c)
        assertEquals(3, calls.size); assertNull(ad())
    }

    @Test fun config() {
        A.extend["x"] = mapOf("n" to "7", "e" to "")
        // A numeric value parses; an empty value and a missing key both give -1.
        assertEquals(listOf(7, -1, -1), listOf("n", "e", "m").map { H.getConfigInt("x", it) })
        assertTrue(H.hasConfig("x") && H.hasValidScripts(ok))
        assertFalse(H.hasConfig("y") || H.hasValidScripts("x") || H.hasBlackConfig())
        A.black = true
        assertTrue(H.hasBlackConfig())
        repeat(2) {
            ShadowLog.reset()
            H.preLoad(); H.preLoadSSP(ok); H.updateInfo(mapOf()); H.wrapKsSplash(box, a)
            // With ads on each of the four calls logs once under ADManagerHelper, and after
            // disabling none does: 4 - 0 * 4 = 4, then 4 - 1 * 4 = 0.
            assertEquals(4 - it * 4, ShadowLog.getLogsForTag("ADManagerHelper").size)
            SYHHelper.enabled = false
        }
        // With ads disabled the config reads give -1 and false, while hasBlackConfig still reports
        // the blacklist.
        assertEquals(listOf(-1, true, false, false), listOf(H.getConfigInt("x", "n"), H.hasBlackConfig(), H.hasConfig("x"), H.hasValidScripts(ok)))
    }

    @Test fun memberGetsNoAds() {
        val mine = KueRouter.service<IMineService>("/mine/service")!!
        // A member update turns ads off once processed, so showAd runs r and c at once; a
        // non-member update turns them back on.
        mine.updateUser(UserInfoEntity(1, "u", member = 1))
        assertTrue(idleUntil { !SYHHelper.isAdEnabled() })
        H.showAd(ok, a, box, r, c)
        assertEquals(listOf("r", "c"), calls)
        mine.updateUser(UserInfoEntity(1, "u"))
        assertTrue(idleUntil { SYHHelper.isAdEnabled() })
        MineService.cacheUserInfo(UserInfoEntity())
    }
}
