/*
 * Checks the launch order. Right after launch the only fragment is the splash. After idling it has
 * been replaced by MainFragment, whose bottom-navigation titles must equal the NAV_TABS names in
 * order.
 */
package com.ys.peaswalk

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.peaswalk.component.MainFragment
import com.ys.peaswalk.component.SplashAdFragment
import com.ys.peaswalk.data.NAV_TABS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsSplashThenMainPageWithTheTabTitles() {
        val fm = TestSupport.launch().supportFragmentManager
        // single() also fails when several fragments are present, so the next page must replace
        // the splash rather than stack on it.
        assertTrue(fm.fragments.single() is SplashAdFragment)
        TestSupport.idleFor(7)
        val main = fm.fragments.single() as MainFragment
        val menu = main.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(NAV_TABS.map { it.name }, (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }
}
