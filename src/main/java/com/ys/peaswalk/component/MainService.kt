/*
 * Routed service that hands bottom-navigation requests to a MainFragment in the current activity.
 * It scans that activity's fragment manager, forwards the path to the first MainFragment found and
 * returns its result. It returns null when there is no current activity or no MainFragment. The
 * red-point and init calls do nothing.
 */
package com.ys.peaswalk.component

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseActivity
import service.OnBottomNavigationSelected

@Route(path = "/main/service")
class MainService : OnBottomNavigationSelected {
    override fun getBottomNavigationFragment(path: String): Fragment? {
        BaseActivity.getContext()?.let {
            it.supportFragmentManager?.fragments?.forEach { fragment ->
                if (fragment is MainFragment) {
                    // This return leaves the whole method from inside the forEach lambda, so later
                    // fragments are never checked.
                    return fragment.getBottomNavigationFragment(path)
                }
            }
        }
        return null
    }

    override fun switchFragment(path: String): Fragment? {
        BaseActivity.getContext()?.let {
            it.supportFragmentManager?.fragments?.forEach { fragment ->
                if (fragment is MainFragment) {
                    return fragment.switchFragment(path)
                }
            }
        }
        return null
    }

    override fun setShelfRedPoint(visible: Boolean) {
    }

    override fun init(context: Context?) {}
}
