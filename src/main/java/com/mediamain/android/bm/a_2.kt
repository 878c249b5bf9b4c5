package com.mediamain.android.bm

import com.zm.common.util.LogUtils

object a_2 {
    /** The logger of LogUtils.tag(tag). */
    fun q(tag: String) = LogUtils.tag(tag)
}
