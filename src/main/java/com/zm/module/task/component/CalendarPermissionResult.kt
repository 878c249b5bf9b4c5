/*
 * Turns the result list of a calendar permission request into either log output or the creation of
 * reminder events. It is called with one Permission per requested permission. Any denial ends it
 * after logging. When every entry is granted, it checks READ_CALENDAR and WRITE_CALENDAR again
 * through three separate sources, and only then starts CalendarReminderTask on a background
 * coroutine.
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import com.mediamain.android.permission.PermissionUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.BaseActivity
import com.zm.common.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CalendarPermissionResult(private val rxPermissions: RxPermissions) : (List<Permission>) -> Unit {
    override fun invoke(permissions: List<Permission>) {
        var isSuccess = true
        // Scanning stops at the first denied permission, so only that permission's name is logged.
        for (permission in permissions) {
            if (!permission.granted) {
                // A true rationale flag means the user can still be asked again; a false one on a
                // denied permission is logged as "never ask".
                if (permission.shouldShowRequestPermissionRationale) {
                    LogUtils.tag("Calendar").e("requestPermission onFailure${permission.name}")
                    LogUtils.tag("Permissions").e("requestPermission onFailure")
                } else {
                    LogUtils.tag("Calendar").e("requestPermission onFailureWithNeverAsk${permission.name}")
                    LogUtils.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                }
                isSuccess = false
                break
            }
        }
        if (isSuccess) {
            LogUtils.tag("Calendar").d("requestPermission onSuccess")
            // Both calendar permissions must also be reported as granted by rxPermissions, not
            // only by the result list.
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
                val hasCalendarPermission = PermissionUtils.isGranted(
                    BaseActivity.activity,
                    Manifest.permission.READ_CALENDAR
                ) && PermissionUtils.isGranted(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                // A revoke through policy counts as missing access even if the other checks pass.
                val isRevoked =
                    rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) || rxPermissions.isRevoked(
                        Manifest.permission.WRITE_CALENDAR
                    )
                // If a rationale can still be shown for either permission, it is treated as
                // denied.
                val denied =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR
                    )
                if (hasCalendarPermission && !isRevoked && !denied) {
                    // Calendar access is fully granted: add the reminder entries in a coroutine
                    GlobalScope.launch(Dispatchers.IO) {
                        // This runs on Dispatchers.IO so that inserting calendar events stays off
                        // the main thread.
                        CalendarReminderTask.run()
                    }
                }
            }
        }
    }
}
