/*
 * Compares checkSelfPermission's answer with PERMISSION_GRANTED, so any other answer gives false.
 */
package com.mediamain.android.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** Whether [perm] is granted to [ctx]. */
    fun isGranted(ctx: Context, perm: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED
}
