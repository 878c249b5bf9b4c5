/*
 * Decides at start whether a tourist user must be fetched. A stored user ends the call at once.
 * Otherwise a blocking request to user/tourist hands a successful answer's user to the mine
 * service's updateUser.
 */
package com.ys.module.mine.viewmodel

import com.ys.module.mine.repository.UserDatabaseHelper
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import configs.getData
import configs.getErrorCode
import configs.getHttp
import data.UserInfoEntity
import service.IMineService

class UserInfoViewModel {

    /**
     * Blocking (database read and a synchronous request), so callers run it off the main thread.
     * With no stored user a tourist user is fetched and stored through the mine service: true.
     */
    fun initUserTemp(): Boolean {
        if (UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao().getOnlineUser() != null) {
            return false
        }
        Kue.kue.getHttp().post {
            url = "user/tourist"
            // synch makes KueHttp run the request on the calling thread, so then has finished
            // before initUserTemp returns.
            synch = true
            then {
                if (it.getErrorCode() == 0) {
                    it.getData(UserInfoEntity::class.java)?.let { user ->
                        KueRouter.service<IMineService>("/mine/service")?.updateUser(user)
                    }
                }
            }
        }
        // true means a fetch was attempted. No catch block is set, so a failed request leaves
        // nothing stored and the result is still true.
        return true
    }

    companion object {
        /**
         * by lazy gives one shared instance.
         */
        val instance by lazy { UserInfoViewModel() }
    }
}
