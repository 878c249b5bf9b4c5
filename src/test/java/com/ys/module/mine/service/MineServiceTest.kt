/*
 * Robolectric tests of the user service fetched through KueRouter.service. reset runs before and
 * after every test, so no state carries over: it restarts the test backend, empties the user
 * table, resets MineService's cached user, clears UserLiveData and clears the member flag. io runs
 * a call on a new thread and joins it, because Room rejects main-thread queries.
 */
package com.ys.module.mine.service

import com.mediamain.android.member.MemberHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.common.router.KueRouter
import configs.Constants
import data.UserInfoEntity
import livedata.UserLiveData
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.IMineService
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MineServiceTest {
    private val svc get() = KueRouter.service<IMineService>("/mine/service")!!
    private val dao get() = UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao()

    private fun <T> io(f: () -> T): T { var r: Any? = null; thread { r = f() }.join(); return r as T }
    /**
     * Completion of updateUser is observed as UserLiveData holding 0.
     */
    private fun posted() = assertTrue(idleUntil { UserLiveData.instance.value == 0 })

    @Before @After fun reset() {
        TestSupport.backend()
        io { dao.deleteAll() }
        MineService.cacheUserInfo(UserInfoEntity())
        UserLiveData.instance.value = null
        MemberHelper.isMember = false
    }

    @Test fun updateUserReplacesStoredUser() {
        io { dao.insert(UserInfoEntity(1, "a")) }
        val u = UserInfoEntity(7, "Bo", "h", "138", "wx", "C7", 1)
        svc.updateUser(u)
        posted()
        // The user's fields must land in Constants, and IS_TOURIST maps back to member 0 or 1 to
        // rebuild an entity for comparison.
        assertEquals(u, Constants.run { UserInfoEntity(UID, USER_NAME, COVER_URL, BIND_PHONE, BIND_WX, INVITE_CODE, if (IS_TOURIST) 0 else 1) })
        assertTrue(MemberHelper.isMember)
        assertEquals(u, io { dao.getOnlineUser() })
    }

    @Test fun initReadsStoredUser() {
        Constants.UID = 5
        // With an empty table, init must leave UID as it was.
        svc.init(null)
        Thread.sleep(300)
        assertEquals(5, Constants.UID)
        io { dao.insert(UserInfoEntity(9, "Cy")) }
        Constants.COVER_URL = "x"
        svc.init(null)
        // COVER_URL was set to a non-empty value, so its change back to "" proves init copied the
        // stored user.
        assertTrue(idleUntil { Constants.COVER_URL == "" })
        assertEquals(9, Constants.UID)
    }
}
