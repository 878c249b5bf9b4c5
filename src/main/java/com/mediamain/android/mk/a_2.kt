package com.mediamain.android.mk

object a_2 {
    /** The member (subscription) state SYHHelper reads. */
    object a {
        var isMember = false

        fun b(isMember: Boolean) {
            this.isMember = isMember
        }
    }
}
