/*
 * ImageView extensions: a resource shortcut, and a URL loader. The loader shows the placeholder at
 * once, downloads and decodes on a new thread, then posts the rounded bitmap or the error image
 * back to the view's thread.
 */
package configs

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import java.net.URL

fun ImageView.load(resId: Int) = setImageResource(resId)

/** Fetches the image on a background thread and shows it with rounded corners. */
fun ImageView.load(url: String?, placeholder: Int?, error: Int?, radius: Float) {
    placeholder?.let { setImageResource(it) }
    Thread {
        val bitmap = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // Any failure leads to the error image, including a null url (URL throws
            // MalformedURLException) and undecodable data (decodeStream returns null).
            null
        }
        post {
            if (bitmap != null) setImageDrawable(RoundedBitmapDrawableFactory.create(resources, bitmap).apply { cornerRadius = radius })
            else error?.let { setImageResource(it) }
        }
    }.start()
}
