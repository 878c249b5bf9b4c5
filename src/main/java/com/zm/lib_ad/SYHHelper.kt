/*
 * Holds a global ad switch, which isAdEnabled combines with the member flag to decide whether ads
 * show.
 */
package com.zm.lib_ad

import com.mediamain.android.member.MemberHelper

object SYHHelper {
    /** The ad switch. */
    var enabled = true

    fun isEnabled(): Boolean = enabled

    /** Ads show when the switch is on and the user is not a member. */
    fun isAdEnabled(): Boolean = enabled && !MemberHelper.isMember
}
