/*
 * Resolves route paths to classes by loading route-group tables on first use, and shows fragment
 * routes in R.id.fragment_container of the current BaseActivity. meta fills the shared routes map,
 * build makes a new destination instance on every call, and service wraps build to keep one
 * initialised IProvider per path in services. replace and push differ only in whether the
 * transaction joins the back stack, which back later pops.
 */
package com.zm.common.router

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.ys.peaswalk.R
import com.zm.common.BaseActivity

/** Shows route pages in the current BaseActivity's container. */
class KueRouter {
    /** The route's page replaces the current one. */
    fun replace(path: String) = show(build(path) as Fragment, false)

    /** The route's page is added on the back stack. */
    fun push(path: String) = push(build(path) as Fragment)

    fun push(fragment: Fragment) = show(fragment, true)

    /** Pops the back stack, or finishes the activity when it is empty. */
    fun back() {
        val activity = BaseActivity.getContext() ?: return
        val fm = activity.supportFragmentManager
        if (fm.backStackEntryCount > 0) fm.popBackStack() else activity.finish()
    }

    private fun show(fragment: Fragment, stack: Boolean) {
        val ft = BaseActivity.activity.supportFragmentManager.beginTransaction()
        // Adding keeps the previous fragment under the new one so popBackStack can show it again,
        // while replace drops it and leaves nothing to pop.
        if (stack) ft.add(R.id.fragment_container, fragment).addToBackStack(null)
        else ft.replace(R.id.fragment_container, fragment)
        // commitAllowingStateLoss runs the transaction even after the activity has saved its
        // state, but that change is then lost on restore.
        ft.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Passed to every provider's init and used by GameViewModel to start the share chooser, so
         * it may be null.
         */
        var context: Context? = null
        private val routes = HashMap<String, RouteMeta>()
        private val services = HashMap<String, Any>()

        /** Loads the route group named by the path's first segment when the path is not known yet. */
        private fun meta(path: String): RouteMeta? = synchronized(routes) {
            // Example: for "/task/main" index 0 is the empty string before the leading slash and
            // index 1 is "task", so that group's loadInto adds all its routes at once. A missing
            // group class leaves the map unchanged, and the lookup returns null.
            if (path !in routes) try {
                val group = path.split("/")[1]
                (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$$group")
                    .newInstance() as IRouteGroup).loadInto(routes)
            } catch (e: ClassNotFoundException) {
            }
            routes[path]
        }

        /** A new instance of the route's class, null for an unknown path. */
        fun build(path: String): Any? = meta(path)?.destination?.newInstance()

        /** The PROVIDER route's instance: created once, init(context)ed and cached. */
        @Suppress("UNCHECKED_CAST")
        fun <T> service(path: String): T? = synchronized(services) {
            // On a cache hit the stored provider comes back as it is; otherwise init runs once
            // before caching, so later calls never init again. An unknown path returns null and
            // caches nothing.
            services[path] ?: (build(path) as IProvider?)?.also {
                it.init(context)
                services[path] = it
            }
        } as T?
    }
}
