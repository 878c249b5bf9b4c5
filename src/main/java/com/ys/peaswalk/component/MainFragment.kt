/*
 * Builds the bottom navigation and shows one tab page at a time in main_container. tabs and
 * menuIndexs are parallel lists: the menu id at index i selects the tab at index i. A page is
 * created or restored on first use, cached in fragments by path, and shown while every other
 * cached page is hidden. switchFragment lets other code change the tab by path.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mediamain.android.resources.SkinResources
import com.ys.peaswalk.R
import com.ys.peaswalk.data.NAV_TABS
import com.zm.common.BaseFragment
import com.zm.common.router.KueRouter

/** The main page: the tab pages and the bottom navigation. */
@Route(path = "/app/main")
class MainFragment : BaseFragment() {
    private val tabs = NAV_TABS
    /**
     * Must match NAV_TABS in order and length. For example, selecting menu_tab3 gives index 2, and
     * so the path /hw_run/myc/topdetails.
     */
    private val menuIndexs = listOf(R.id.menu_tab1, R.id.menu_tab2, R.id.menu_tab3, R.id.menu_tab4)
    private val menuIcons = mapOf(
        "/hw_run/myc/line" to R.drawable.ic_tab_line,
        "/hw_run/myc/top2details" to R.drawable.ic_tab_sign,
        "/hw_run/myc/topdetails" to R.drawable.ic_tab_details,
        "/mine/main" to R.drawable.ic_tab_mine,
    )
    /**
     * Holds only the pages shown at least once, so show hides just those.
     */
    private val fragments = HashMap<String, Fragment>()
    private var nav: BottomNavigationView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nav = view.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            MainMenuSkinnable(this, tabs, menuIndexs, menuIcons).apply(SkinResources())
            setOnItemSelectedListener {
                // Returning true lets the navigation mark the tapped item as selected.
                show(tabs[menuIndexs.indexOf(it.itemId)].path)
                true
            }
        }
    }

    /** Shows the selected tab (the first, or the one restored with the view's state). */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so nav is set. With no saved state the selected id is the
        // menu's first item; after recreation it is the item the view restored.
        show(tabs[menuIndexs.indexOf(nav!!.selectedItemId)].path)
    }

    /** The tab page for path: the one the fragment manager restored, else created (hidden); null for no tab. */
    fun getBottomNavigationFragment(path: String): Fragment? {
        if (tabs.none { it.path == path }) return null
        return fragments.getOrPut(path) {
            // After recreation the child fragment manager has already restored the pages under
            // their path tags. Reusing them keeps a second copy out of the container.
            childFragmentManager.findFragmentByTag(path) ?: (KueRouter.build(path) as Fragment).also {
                // The page is added hidden and committed now, so it exists before show commits its
                // own transaction. The path is its tag for the lookup above.
                childFragmentManager.beginTransaction().add(R.id.main_container, it, path).hide(it).commitNowAllowingStateLoss()
            }
        }
    }

    /** Selects the tab of path and returns its page; null for no tab. */
    fun switchFragment(path: String): Fragment? {
        val index = tabs.indexOfFirst { it.path == path }
        if (index < 0) return null
        // Setting the selected id goes through the item-selected listener, which shows the page.
        nav?.selectedItemId = menuIndexs[index]
        // The page is in fragments only once show has run for it; until then this gives null.
        return fragments[path]
    }

    private fun show(path: String) {
        // The path comes from tabs, so a page is always found or created.
        val shown = getBottomNavigationFragment(path)!!
        val ft = childFragmentManager.beginTransaction()
        // Compared by identity. Every other cached page is hidden in the same transaction that
        // shows the selected one, so no two tab pages are visible together, even after state is
        // saved.
        fragments.values.forEach { if (it !== shown) ft.hide(it) }
        ft.show(shown).commitAllowingStateLoss()
    }
}
