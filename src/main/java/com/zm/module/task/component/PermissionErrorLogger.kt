package com.zm.module.task.component

import com.mediamain.android.bm.a_2

object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val logger = a_2.q("Permissions")

        logger.e("requestPermission onError", error)
    }
}
