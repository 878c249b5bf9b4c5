package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import com.mediamain.android.bk.c1
import com.mediamain.android.bk.f
import com.mediamain.android.bk.t1
import com.mediamain.android.gm.b
import com.mediamain.android.qg.t
import com.mediamain.android.xd.a_2
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.BaseActivity

internal class CalendarPermissionResult(private val rxPermissions: RxPermissions) : (List<a_2>) -> Unit {
    override fun invoke(permissions: List<a_2>) {
        var isSuccess = true
        for (permission in permissions) {
            if (!permission.b) {
                if (permission.c) {
                    for (value in t.k(permission.a)) {
                        com.mediamain.android.bm.a_2.q("Calendar").e("requestPermission onFailure$value")
                    }
                    val logger = com.mediamain.android.bm.a_2.q("Permissions")
                    logger.e("requestPermission onFailure")
                } else {
                    for (value in t.k(permission.a)) {
                        com.mediamain.android.bm.a_2.q("Calendar").e("requestPermission onFailureWithNeverAsk$value")
                    }
                    val logger = com.mediamain.android.bm.a_2.q("Permissions")
                    logger.e("requestPermission onFailureWithNeverAsk")
                }
                isSuccess = false
                break
            }
        }
        if (isSuccess) {
            val logger = com.mediamain.android.bm.a_2.q("Calendar")
            logger.d("requestPermission onSuccess")
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
                val hasCalendarEvent = b.m0.n0(
                    BaseActivity.activity,
                    b.m0.F()
                ) && b.m0.n0(BaseActivity.activity, b.m0.e0())
                val isRevoked =
                    rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) || rxPermissions.isRevoked(
                        Manifest.permission.WRITE_CALENDAR
                    )
                val denied =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR
                    )
                if (hasCalendarEvent && !isRevoked && !denied) {
                    // Calendar access is fully granted: add the reminder entries in a coroutine
                    f.f(t1.a, c1.g()) {
                        CalendarReminderTask.run()
                    }
                }
            }
        }
    }
}
