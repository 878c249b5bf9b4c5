/*
 * isMember reads the is_member flag from Kue.kue.sp and is false until it is first set. The setter
 * writes the new value back.
 */
package com.mediamain.android.member

import com.zm.common.Kue
import configs.sp

/** The member (subscription) state SYHHelper reads, kept in the app's preferences. */
object MemberHelper {
    var isMember
        get() = Kue.kue.sp.getBoolean("is_member", false)
        set(value) {
            Kue.kue.sp.edit().putBoolean("is_member", value).apply()
        }
}
