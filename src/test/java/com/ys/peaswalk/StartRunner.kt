/*
 * Runs the app under Robolectric with native graphics and prints what each page shows: the splash,
 * the main page, then every bottom tab in turn. For each page, show idles, prints the visible
 * non-blank texts of the whole window and tries to save a PNG screenshot under target/screens
 * named after the page class. texts walks the view tree depth first and skips hidden branches.
 */
package com.ys.peaswalk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.peaswalk.component.MainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (README): launches the app, lets the splash run out, and shows each page it reaches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun start() {
        val activity = TestSupport.launch()
        show(activity.supportFragmentManager.fragments.last())
        TestSupport.idleFor(7)
        val main = activity.supportFragmentManager.fragments.last() as MainFragment
        show(main)
        val nav = main.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for (i in 0 until nav.menu.size()) {
            nav.selectedItemId = nav.menu.getItem(i).itemId
            // More than nine visible texts counts as the tab having loaded. idleUntil's result is
            // not checked, so a slow tab is shown as it stands.
            TestSupport.idleUntil { texts(main.requireView()).size > 9 }
            show(main.childFragmentManager.fragments.first { it.isVisible })
        }
    }

    private fun show(page: Fragment) {
        TestSupport.idleFor(1)
        val root = page.requireActivity().window.decorView
        println("== ${page.javaClass.simpleName}: " + texts(root).joinToString(" | "))
        // Drawing needs a laid-out window; any failure, such as a zero width making createBitmap
        // throw, is printed instead of failing the run.
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${page.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: $file")
        }.onFailure { println("   no screenshot: $it") }
    }

    private fun texts(view: View): List<String> = when {
        // isShown checks this view and all its ancestors, so a hidden subtree adds nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
