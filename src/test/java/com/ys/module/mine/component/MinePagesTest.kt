/*
 * Robolectric tests that start the app, open the Mine tab and drive its rows and the feedback page
 * end to end against the test backend. act empties the stored users and launches, idling long
 * enough for the splash to give way. mine then selects the fourth tab and takes the view of the
 * visible child page. Both are lazy, so a test launches on first use. tap clicks and idles one
 * round so posted work runs before the asserts.
 */
package com.ys.module.mine.component

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.module.mine.R
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.FeedBackEditViewModel
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleFor
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.module.task.component.TaskFragment
import configs.Constants
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    private val dao get() = UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao()
    /**
     * Room rejects queries on the main thread, so the read runs on a new thread and join waits for
     * its result.
     */
    private fun storedId(): Int { var id = 0; thread { id = dao.getOnlineUser()!!.id }.join(); return id }
    private val act by lazy { thread { dao.deleteAll() }.join(); TestSupport.launch().also { idleFor(7) } }
    private val mine by lazy {
        act.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_tab4
        idleFor(1)
        // The last activity-level fragment is the main page, and its visible child is the selected
        // tab.
        act.supportFragmentManager.fragments.last().childFragmentManager.fragments.first { it.isVisible }.requireView()
    }
    private fun top() = act.supportFragmentManager.fragments.last()
    private fun tap(v: View, id: Int) { v.findViewById<View>(id).performClick(); idleFor(1) }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test fun firstStartShowsTouristAndRowsSendWechatOrOpenTheTaskPage() {
        // The name is filled in asynchronously, so idleUntil keeps the looper running until it
        // appears.
        assertTrue(idleUntil { text(mine, R.id.mine_name).startsWith("游客") })
        assertEquals("邀请码：" + Constants.INVITE_CODE, text(mine, R.id.mine_invite))
        assertTrue(Constants.INVITE_CODE.isNotEmpty())
        tap(mine, R.id.mine_login)
        tap(mine, R.id.mine_bind)
        // Login and bind each show one toast, so there are two in total and the last one carries
        // the expected text.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        tap(mine, R.id.mine_task)
        val web = top().requireView().findViewById<WebView>(com.zm.module.task.R.id.task_web)
        // The task row pushes TaskFragment, whose web view has to load task.html from BASE_URL.
        assertEquals(Constants.BASE_URL + "task.html", shadowOf(web).lastLoadedUrl)
        // a later start keeps the stored user
        val id = storedId()
        // A second launch must keep the stored user; the sleep and idle give its background start
        // work time to finish before the id is read again.
        TestSupport.launch(); Thread.sleep(500); idleFor(1)
        assertEquals(id, storedId())
    }

    @Test fun feedbackWithImageShowsInTheListAndEmptyOneToastsTheAnswer() {
        tap(mine, R.id.mine_feedback)
        val page = top().requireView()
        tap(page, R.id.fb_image)
        // The image button starts a content picker for a result, and the test answers it with a
        // temp file URI.
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(pick.action, pick.type))
        val image = File.createTempFile("img", ".png").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2)) }
        shadowOf(act).receiveResult(pick, RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val edit = ViewModelProvider(top())[FeedBackEditViewModel::class.java].getFeedBackLiveData()
        // The upload is done once the view model's result has a url.
        assertTrue(idleUntil { edit.value?.url != null })
        // nanoTime makes the content unique, so the list match cannot hit an older entry.
        val content = "c${System.nanoTime()}"
        page.findViewById<TextView>(R.id.fb_content).text = content
        page.findViewById<TextView>(R.id.fb_way).text = "138"
        tap(page, R.id.fb_submit)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "提交成功" })
        val list = page.findViewById<ViewGroup>(R.id.fb_list)
        // The newest entry is expected first, formatted as content, newline, contact and two
        // spaces.
        assertTrue(idleUntil { (list.getChildAt(0) as TextView?)?.text?.startsWith("$content\n138  ") == true })
        assertEquals("", text(page, R.id.fb_content))
        // Calls the backend's feedback/list route directly to check the stored image path.
        assertTrue(Backend.routes.getValue("feedback/list")(emptyMap()).contains(""""img_url":"feedback/image/"""))
        // The content field is now empty, so a second submit has to fail with the backend's
        // empty-content message.
        tap(page, R.id.fb_submit)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "content is empty" })
    }
}
