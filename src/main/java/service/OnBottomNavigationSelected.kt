/*
 * Lets other modules get or switch the main page's tab fragments by route path and toggle a red
 * point without depending on the main page's class.
 */
package service

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/** The main page's bottom navigation, as a service (/main/service). */
interface OnBottomNavigationSelected : IProvider {
    fun getBottomNavigationFragment(path: String): Fragment?
    fun switchFragment(path: String): Fragment?
    fun setShelfRedPoint(visible: Boolean)
}
