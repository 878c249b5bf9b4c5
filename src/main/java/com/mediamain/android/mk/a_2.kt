package com.mediamain.android.mk

import com.zm.common.Kue
import configs.sp

object a_2 {
    /** The member (subscription) state SYHHelper reads, kept in the app's preferences. */
    object a {
        val isMember get() = Kue.kue.sp.getBoolean("is_member", false)

        fun b(isMember: Boolean) {
            Kue.kue.sp.edit().putBoolean("is_member", isMember).apply()
        }
    }
}
