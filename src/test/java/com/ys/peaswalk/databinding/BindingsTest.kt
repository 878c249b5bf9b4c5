/*
 * Checks each view binding by reflection: inflate must fill every instance field with a view, and
 * bind on an empty FrameLayout must fail with a message naming the first id it looks up, as listed
 * in the map.
 */
package com.ys.peaswalk.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /** Each binding and the first id its bind looks up. */
    private val bindings = mapOf(
        FragmentSplashAdBinding::class.java to "bottom_bar",
        HwLineFragmentBinding::class.java to "ll_back",
        HwRunFragmentBinding::class.java to "top_btn_0",
        Top2DetailsFragmentBinding::class.java to "image1",
        TopDetailsFragmentBinding::class.java to "ll_back",
        ViewLoadMoreBinding::class.java to "load_more_load_complete_view",
        XlybDialogAreaBinding::class.java to "btnCancel",
        XlybItemHomeBinding::class.java to "tv_address_detail",
    )

    @Test
    fun inflateBindsEveryViewAndBindNamesTheMissingId() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        bindings.forEach { (type, firstId) ->
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // Only instance fields hold views; the field name is the assert message so a null view
            // is named.
            type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { assertNotNull(it.name, it.get(binding)) }
            val error = try {
                // The empty layout holds none of the ids, so bind throws; reflection wraps that in
                // InvocationTargetException, and its target carries the message compared below.
                type.getMethod("bind", View::class.java).invoke(null, FrameLayout(context))
                null
            } catch (e: InvocationTargetException) {
                e.targetException
            }
            assertEquals("Missing required view with ID: com.ys.peaswalk:id/$firstId", error?.message)
        }
    }
}
