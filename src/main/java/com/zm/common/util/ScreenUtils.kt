/*
 * Converts dp to pixels, so 10 dp at density 2.5 gives 25 px.
 */
package com.zm.common.util

import android.content.res.Resources

object ScreenUtils {
    /** Through the system display metrics, so it needs no context. */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
