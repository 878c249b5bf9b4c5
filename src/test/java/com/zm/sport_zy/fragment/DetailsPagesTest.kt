/*
 * Opens the two details pages by router path over the launched main page and checks the sign-in
 * stamps and the back buttons. Page wraps a page's view: stamp(i) finds image1 to image3 by
 * reflecting on R.id, and shown(i) gives the drawable resource a stamp displays. Sign-in state
 * lives in shared preferences, so the test edits them to make the next open a new day.
 */
package com.zm.sport_zy.fragment

import android.widget.ImageView
import android.widget.TextView
import com.ys.peaswalk.R
import com.ys.peaswalk.TestSupport
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import configs.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailsPagesTest {
    /**
     * Lazy so the app launches on first use, idled seven seconds so the main page is there before
     * a route is pushed.
     */
    private val fm by lazy { TestSupport.launch().supportFragmentManager.also { TestSupport.idleFor(7) } }

    private fun open(path: String): Page {
        KueRouter().push(path)
        TestSupport.idleFor(1)
        return Page(fm.fragments.last().requireView())
    }

    class Page(val view: android.view.View) {
        /**
         * R.id fields are static ints, so getInt takes null.
         */
        fun stamp(i: Int): ImageView = view.findViewById(R.id::class.java.getField("image$i").getInt(null))
        fun shown(i: Int) = shadowOf(stamp(i).drawable).createdFromResId
        val tips get() = view.findViewById<TextView>(R.id.tips).text.toString()
    }

    @Test
    fun eachStampCountsOnceAndTheThirdCompletesTheDay() {
        fm
        val page = open("/hw_run/myc/top2details")
        assertEquals("您已完成打卡 0 天", page.tips)
        // Three taps on one stamp count once: it shows its pressed drawable and the day's count is
        // 1.
        repeat(3) { page.stamp(1).performClick() }
        assertEquals(R.drawable.top2_details_image1_p, page.shown(1))
        assertEquals(1, Kue.kue.sp.getInt("to_day_sign_in", 0))
        page.stamp(2).performClick()
        // The third distinct stamp completes the day, raising the day count to 1.
        page.stamp(3).performClick()
        assertEquals("您已完成打卡 1 天", page.tips)
        // the same day: the stamps stay signed
        assertEquals(R.drawable.top2_details_image3_p, open("/hw_run/myc/top2details").shown(3))
        // a new day: the stamps and the day's taps are cleared, the day count stays
        Kue.kue.sp.edit().putLong("myc_sign_in_time", System.currentTimeMillis() - 86_400_000L * 2).commit()
        // With the saved time 2 × 86,400,000 ms back, this open counts as a new day.
        val next = open("/hw_run/myc/top2details")
        assertEquals(R.drawable.top2_details_image1, next.shown(1))
        assertEquals("您已完成打卡 1 天", next.tips)
        assertEquals(0, Kue.kue.sp.getInt("to_day_sign_in", -1))
        val stack = fm.backStackEntryCount
        // Back pops exactly one entry off the activity's back stack.
        next.view.findViewById<ImageView>(R.id.ll_back).performClick()
        TestSupport.idleFor(1)
        assertEquals(stack - 1, fm.backStackEntryCount)
    }

    @Test
    fun detailsPageOpensFromTheRouterAndGoesBack() {
        fm
        val page = open("/hw_run/myc/topdetails")
        assertTrue(fm.fragments.last() is TopDetailsFragment)
        page.view.findViewById<ImageView>(R.id.ll_back).performClick()
        TestSupport.idleFor(1)
        // Back from the router-opened page leaves the back stack empty.
        assertEquals(0, fm.backStackEntryCount)
    }
}
