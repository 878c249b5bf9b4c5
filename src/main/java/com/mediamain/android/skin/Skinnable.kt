/*
 * Implementations restyle themselves from the given SkinResources when apply is called.
 */
package com.mediamain.android.skin

import com.mediamain.android.resources.SkinResources

/** Something that takes its looks from a skin. */
interface Skinnable {
    fun apply(skinResources: SkinResources)
}
