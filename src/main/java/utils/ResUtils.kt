/*
 * Looks up resource ids by name with getIdentifier; a null context or an unknown name both give 0.
 */
package utils

import android.content.Context

/** Resource ids by name in the app package. */
object ResUtils {
    fun getLayoutRes(ctx: Context?, name: String): Int = ctx?.resources?.getIdentifier(name, "layout", ctx.packageName) ?: 0

    fun getIdRes(ctx: Context?, name: String): Int = ctx?.resources?.getIdentifier(name, "id", ctx.packageName) ?: 0
}
