/*
 * Logs errors from a permission request under the "Permissions" tag.
 */
package com.zm.module.task.component

import com.zm.common.util.LogUtils

object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogUtils.tag("Permissions").e("requestPermission onError", error)
    }
}
