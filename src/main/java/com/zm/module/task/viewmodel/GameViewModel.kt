/*
 * Offers the invite code through the system chooser, started from KueRouter.context; nothing
 * happens while that context is null.
 */
package com.zm.module.task.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.zm.common.router.KueRouter
import configs.Constants

class GameViewModel : ViewModel() {
    /** Opens the system share sheet with the user's invite code. */
    fun shareInviteCode() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, Constants.INVITE_CODE)
        // FLAG_ACTIVITY_NEW_TASK is needed because that context need not be an activity.
        KueRouter.context?.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
