/*
 * Every activity inflates activity_main and records itself as current on create and resume. The
 * companion's activity and context therefore name the activity most recently created or resumed
 * and not yet destroyed. Key presses go first to the topmost visible BaseFragment.
 */
package com.zm.common

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.ys.peaswalk.R

/** Shows its pages in R.id.fragment_container and keeps the current activity. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that pages the fragment manager restores there already find
        // this activity.
        current = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        current = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when still current, so destroying an older activity leaves a newer one in
        // place.
        if (current === this) current = null
    }

    /** The top visible page gets the key first; true from it consumes the key. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the last-added visible page among the activity's own pages is asked. Child pages,
        // such as MainFragment's tabs, are not.
        val top = supportFragmentManager.fragments.lastOrNull { it is BaseFragment && it.isVisible } as BaseFragment?
        return top?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    companion object {
        private var current: BaseActivity? = null
        val activity: BaseActivity get() = current!!
        fun getContext(): BaseActivity? = current

        /**
         * JvmName keeps this getter from clashing with getContext() above on the JVM. Java calls
         * it as context().
         */
        @get:JvmName("context")
        val context: BaseActivity? get() = current
    }
}
