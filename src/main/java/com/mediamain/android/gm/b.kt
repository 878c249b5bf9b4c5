package com.mediamain.android.gm

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object b {
    object m0 {
        fun n0(ctx: Context, perm: String): Boolean =
            ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED
    }
}
