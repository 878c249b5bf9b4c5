/*
 * Gives every page a router, a toast helper and a key hook. onFragmentFirstVisible fires exactly
 * once per instance, when the page is both resumed and shown.
 */
package com.zm.common

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils

open class BaseFragment : Fragment() {
    val router = KueRouter()
    private var firstVisibleDone = false

    fun toast(text: String) = ToastUtils.toast(text)

    /** Called once, the first time the page is resumed and not hidden. */
    open fun onFragmentFirstVisible() {}

    /** True consumes the key. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onResume() {
        super.onResume()
        checkFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Pages added hidden, such as MainFragment's tabs, are resumed while hidden. This call
        // catches their later show, while a change before resume is left to onResume.
        if (isResumed) checkFirstVisible()
    }

    private fun checkFirstVisible() {
        // Once the flag is set, later resumes and shows skip the callback.
        if (!firstVisibleDone && !isHidden) {
            firstVisibleDone = true
            onFragmentFirstVisible()
        }
    }
}
