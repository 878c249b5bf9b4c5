/*
 * Tests the splash ad page MainActivity shows on launch, its switch to MainFragment, hot-start
 * returns and the bottom navigation service. Each test starts the activity through start(), then
 * drives the looper clock with idleFor and idleUntil and reads the top fragment of
 * BaseActivity.activity. The ad flags are shared objects, so resetAds runs around every test.
 */
package com.ys.peaswalk.component

import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.content.Intent
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mediamain.android.resources.SkinResources
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleFor
import com.ys.peaswalk.TestSupport.idleUntil
import com.ys.peaswalk.data.NavTabEntity
import com.zm.common.BaseActivity
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.router.KueRouter
import com.zm.lib_ad.SYHHelper
import com.zm.lib_ad.resetAds
import com.zm.sport_zy.fragment.Top2DetailsFragment
import configs.Constants
import configs.sp
import com.zm.common.Kue
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import service.OnBottomNavigationSelected
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAndNavTest {
    @Before @After fun reset() = resetAds()
    /**
     * The last fragment added to the current activity, which is the page on screen.
     */
    fun top(): Fragment = BaseActivity.activity.supportFragmentManager.fragments.last()
    fun box() = top().requireView().findViewById<FrameLayout>(R.id.container_splash_ad)!!

    /**
     * The hook is registered before setup(), so it also runs on the first fragment resume, before
     * the splash timing starts.
     */
    fun start(hook: () -> Unit = {}) = Robolectric.buildActivity(MainActivity::class.java).apply {
        TestSupport.backend()
        get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = hook()
        }, false)
        setup()
    }

    @Test fun adShowsAndClosingGoesToMain() {
        start()
        // Back and Home are consumed while the splash shows, so onKeyDown returns true for both.
        assertTrue(top() is SplashAdFragment && listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME).all { BaseActivity.activity.onKeyDown(it, KeyEvent(0, it)) })
        (box().getChildAt(0) as FrameLayout).getChildAt(1).performClick()
        assertTrue(idleUntil { top() is MainFragment })
        // Seven more seconds leave the same MainFragment on top, so the splash timer does not
        // cause a second switch.
        val main = top(); idleFor(7)
        assertSame(main, top())
        // The second word of each PageTracker log is its event, so the splash page is logged once
        // as started and once as ended.
        assertEquals(listOf("start", "end"), ShadowLog.getLogsForTag("PageTracker").map { it.msg.split(" ")[1] })
        assertTrue(idleUntil { ShadowLog.getLogsForTag("adlog").any { it.msg.startsWith("4s") } })
    }

    /**
     * Three launches check the timing: six seconds from start, at least three after the ad shows,
     * and no wait for an ad that answers late.
     */
    @Test fun leavesAfterRestOfSixSecondsMinThree() {
        start()
        // At 5 s the splash still holds its single ad view; one second later it has given way.
        idleFor(5); assertTrue(top() is SplashAdFragment && box().childCount == 1)
        idleFor(1); assertTrue(top() is MainFragment)
        // Moving the clock 4.5 s ahead on resume leaves only 1.5 s of the six, yet the splash is
        // still there after 2 s and gone by 3 s, so the three-second minimum wins.
        start { ShadowSystemClock.advanceBy(Duration.ofMillis(4500)) }
        idleFor(2); assertTrue(top() is SplashAdFragment)
        idleFor(1); assertTrue(top() is MainFragment)
        // With the ad answer held 7 s, MainFragment is the only fragment by 6 s and stays so after
        // the answer would arrive at 8 s.
        AdViewFactory.answerDelayMs = 7000
        val main = start().get().supportFragmentManager
        idleFor(6); assertTrue(main.fragments.single() is MainFragment)
        idleFor(2); assertTrue(main.fragments.single() is MainFragment)
    }

    @Test fun goesToMainAtOnce() {
        // Each setter alone sends the launch straight to MainFragment: review state on, ads off,
        // blacklist on, no valid scripts, the is_member preference; index 4 sets nothing up front
        // and clears the scripts in the resume hook instead.
        listOf({ Constants.DYNAMIC_REVIEW_STATE = true }, { SYHHelper.enabled = false }, { AdConfigManager.black = true },
            { AdConfigManager.validScripts.clear() }, {}, { Kue.kue.sp.edit().putBoolean("is_member", true).commit() }).forEachIndexed { i, set ->
            resetAds(); set()
            // resetAds ran just before, so only the one setting differs from the defaults.
            start { if (i == 4) AdConfigManager.validScripts.clear() }
            assertTrue(idleUntil { top() is MainFragment })
        }
    }

    @Test fun hotStartReturns() {
        val c = start()
        // left during the first splash: no second one
        c.pause().stop().restart().start().resume(); idleFor(6)
        val main = top()
        // The first splash's exit left nothing on the back stack.
        assertEquals(0, main.parentFragmentManager.backStackEntryCount)
        val pushes = mutableListOf<Any>()
        LiveEventBus.get<Any>("PUSHGO").observeForever { pushes += it }
        // Set false before the warm return; the splash sets it back to true when it closes.
        HotStartLiveData.value = false
        val i = Intent("x")
        // A return with a new intent shows the splash as a hot-start return with its ad; after it
        // closes the same main page is on top and the intent is posted once on PUSHGO.
        c.pause().stop().newIntent(i).restart().start().resume(); idleFor(1)
        assertTrue((top() as SplashAdFragment).isHotstartBack && box().childCount == 1)
        idleFor(5)
        assertTrue(top() === main && HotStartLiveData.value == true)
        assertEquals(listOf(i), pushes)
        // With ads off a further return goes straight back to main and posts nothing more.
        SYHHelper.enabled = false
        c.pause().stop().restart().start().resume()
        assertTrue(idleUntil { top() === main })
        assertEquals(1, pushes.size)
    }

    @Test fun bottomNavigationService() {
        val s = KueRouter.service<OnBottomNavigationSelected>("/main/service")!!
        val p = "/hw_run/myc/top2details"
        val c = start()
        // Before the splash ends there is no main page, so both lookup and switch give null.
        assertNull(s.getBottomNavigationFragment(p) ?: s.switchFragment(p))
        idleFor(6)
        val f = s.getBottomNavigationFragment(p)!!
        // The tab fragment exists once the main page does, but stays hidden until switched to.
        assertTrue(f is Top2DetailsFragment && f.isHidden)
        assertSame(f, s.switchFragment(p)); idleFor(0)
        val nav = top().requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertTrue(!f.isHidden && nav.selectedItemId == R.id.menu_tab2)
        assertNull(s.getBottomNavigationFragment("/x") ?: s.switchFragment("/x"))
        val m = nav.menu
        // Each of the three menu items as its title paired with the drawable resource its icon was
        // made from.
        fun tabs() = (0..2).map { m.getItem(it).title to shadowOf(m.getItem(it).icon).createdFromResId }
        val (l, g, d) = listOf(R.drawable.ic_tab_line, R.drawable.ic_tab_sign, R.drawable.ic_tab_details)
        assertEquals(listOf("充电" to l, "打卡" to g, "详情" to d), tabs())
        // "/a?b=1" takes the icon mapped to "/a", so the query is not part of the match; "/b" has
        // no mapped icon and keeps tab 2's, while both titles come from the entities.
        MainMenuSkinnable(nav, listOf(NavTabEntity("/a?b=1", "A"), NavTabEntity("/b", "B")), listOf(R.id.menu_tab1, R.id.menu_tab2),
            mapOf("/a" to d)).apply(SkinResources())
        assertEquals(listOf("A" to d, "B" to g), tabs().take(2))
        // recreated (e.g. rotation): the restored tab pages, the selected one shown
        c.recreate(); idleFor(0)
        val pages = top().childFragmentManager.fragments
        // After recreation both tab pages are restored under the main page and only the one
        // selected before is visible.
        assertTrue(pages.size == 2 && pages.single { it.isVisible } is Top2DetailsFragment)
    }
}
