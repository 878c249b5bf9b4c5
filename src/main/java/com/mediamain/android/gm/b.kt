package com.mediamain.android.gm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object b {
    object m0 {
        fun n0(ctx: Context, perm: String): Boolean =
            ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED

        fun F(): String = Manifest.permission.READ_CALENDAR

        fun e0(): String = Manifest.permission.WRITE_CALENDAR
    }
}
