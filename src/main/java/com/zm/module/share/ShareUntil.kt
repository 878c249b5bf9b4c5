/*
 * Shares a bitmap by writing it to the activity's cache and handing a content URI to the system
 * chooser, through one lazily created instance.
 */
package com.zm.module.share

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.zm.common.BaseActivity
import java.io.File

/** Shares images through the system share sheet. */
class ShareUntil private constructor() {

    /** Saves [bitmap] as a PNG in the cache folder and offers it to the share sheet. */
    fun shareBitmap(bitmap: Bitmap) {
        val activity = BaseActivity.activity
        // Every call writes the same file name, so each share overwrites the previous image.
        val file = File(activity.cacheDir, "share.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority has to match a FileProvider declared for packageName + ".fileprovider"
        // whose paths cover cacheDir, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // The read grant lets the receiving app open the content URI.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }

    companion object {
        val instance by lazy { ShareUntil() }
    }
}
