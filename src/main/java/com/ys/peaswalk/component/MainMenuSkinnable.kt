/*
 * Applies the current skin to a bottom navigation bar. Each tab entry is matched by position to a
 * menu id in menuIndexs, gets its title from the entry's name, and gets a skin drawable when its
 * path has an icon in menuIcons.
 */
package com.ys.peaswalk.component

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mediamain.android.skin.Skinnable
import com.mediamain.android.resources.SkinResources
import com.ys.peaswalk.data.NavTabEntity

/**
 * moduleName: app
 */
class MainMenuSkinnable(
    private val navigationView: BottomNavigationView,
    private val items: List<NavTabEntity>?,
    private val menuIndexs: List<Int>,
    private val menuIcons: Map<String, Int>
) : Skinnable {
    override fun apply(skinResources: SkinResources) {
        val context = navigationView.context
        items?.forEachIndexed { index, navTabInfo ->
            val key = navTabInfo.path.split("?")[0]
            // menuIndexs must hold at least as many ids as items, since entries are matched by
            // index.
            val menuItem = navigationView.menu.findItem(menuIndexs[index])
            menuItem.title = navTabInfo.name
            menuIcons[key]?.let {
                menuItem.icon = skinResources.getDrawable(context, it)
            }
        }
    }
}
