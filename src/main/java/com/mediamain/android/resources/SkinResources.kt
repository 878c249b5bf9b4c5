/*
 * Loads the drawable through ContextCompat, resolved against the given context's theme.
 */
package com.mediamain.android.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The default skin: the app's own drawables. */
class SkinResources {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
