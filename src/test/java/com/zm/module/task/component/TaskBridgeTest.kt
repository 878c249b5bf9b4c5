/*
 * Drives the task page's web bridge as its page would: ask() calls notice with a handler name,
 * data and a fresh callback id, then reads the last JavaScript the web view evaluated and keeps
 * responseData only when responseId matches. The activity launches once and idles past the splash;
 * root opens "/task/main" through the router on first use. The calendar tests feed the content
 * resolver cursors and answer the permission request as the system would, and tearDown restores
 * the invite code, router context and blacklist.
 */
package com.zm.module.task.component

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.content.Context
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS
import android.net.Uri
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.widget.FrameLayout
import ad.repository.AdConfigManager
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleFor
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.common.BaseApplication.Companion.app
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import configs.Constants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The task page as the app opens it: its web page's calls to the handlers, its calendar request. */
@RunWith(RobolectricTestRunner::class)
class TaskBridgeTest {
    /**
     * Seven seconds covers the splash, so the route push lands on the main page's activity.
     */
    private val act by lazy { TestSupport.launch().also { idleFor(7) } }
    private fun open(): FrameLayout {
        val fm = act.supportFragmentManager
        KueRouter().push("/task/main"); idleFor(1)
        // The task page's root is a FrameLayout whose children are the web view and any ad view.
        return fm.fragments.last().requireView() as FrameLayout
    }
    private val root by lazy { open() }
    private val w get() = root.findViewById<ZmX5WebView>(R.id.task_web)
    /**
     * Empty when nothing was evaluated yet, so the parse in ask falls back to "{}".
     */
    private fun last() = shadowOf(w).lastEvaluatedJavascript ?: ""
    private var calls = 0

    @After
    fun tearDown() {
        Constants.INVITE_CODE = ""
        KueRouter.context = app
        AdConfigManager.black = false
    }

    /** Calls handler [name] as the page does: its answer, or null when none comes. */
    private fun ask(name: String, data: String? = null): String? {
        // Each call gets its own id, so an answer left from an earlier call cannot match.
        val id = "${++calls}"
        (shadowOf(w).getJavascriptInterface("WVJBInterface") as ZmX5WebView).notice(name, data, id)
        idleFor(0)
        // Takes the JSON inside "Native(...)"; without that prefix "{}" parses to an object with
        // no responseId, which gives null.
        return JSONObject(last().substringAfter("Native(", "{}").removeSuffix(")"))
            .takeIf { it.optString("responseId") == id }?.optString("responseData")
    }

    @Test
    fun unknownCallsGoUnansweredAndStoredValuesByKeySuffix() {
        // An unknown handler name gets no answer.
        assertNull(ask("none"))
        app.getSharedPreferences(Constants.PACKAGE_NAME, Context.MODE_PRIVATE).edit().putInt("a", 3)
            .putLong("b", 4L).putBoolean("c", true).putFloat("d", 1.5f).putString("s", "v")
            .putString("token", "Bearer tk").commit()
        // The key suffix picks the stored type read under the bare key: _int, _long, _boolean,
        // _float; no suffix reads a string, a missing key gives "-1", and SAVE_TOKEN gives the
        // token without its "Bearer " prefix.
        val got = listOf("a_int", "b_long", "c_boolean", "d_float", "s", "z", "SAVE_TOKEN")
            .map { ask("sharedPrefsValue", """{"key":"$it"}""") }
        assertEquals(listOf("3", "4", "true", "1.5", "v", "-1", "tk"), got)
        // Data that is not JSON gets no answer.
        assertNull(ask("sharedPrefsValue", "not json"))
    }

    @Test
    fun inviteCodeSharedOrToastedOrIgnoredWithoutContext() {
        // Opens the page first so its launch does not count among the started activities checked
        // below.
        root
        shadowOf(app).clearNextStartedActivities()
        Constants.INVITE_CODE = "AB12"
        // With a code the handler answers "1" and starts a chooser as a new task whose inner
        // intent carries the code as its text.
        assertEquals("1", ask("inviteCode"))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
        assertTrue(sent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("AB12", sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        Constants.INVITE_CODE = ""
        // An empty code still answers "1" but shows a toast and starts nothing.
        assertEquals("1", ask("inviteCode"))
        assertEquals("用户邀请码为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        // Without a router context the handler gives no answer.
        KueRouter.context = null
        assertNull(ask("inviteCode"))
    }

    private fun closeAd() {
        (root.getChildAt(1) as FrameLayout).getChildAt(1).performClick()
        idleFor(0)
    }

    @Test
    fun videoAdsShowInThePageAndCallItBackUnlessBlackListed() {
        // The sign-in video answers "1" with a loading toast; closing the ad calls
        // signInVideoAdCallback without data.
        assertEquals("1", ask("signInVideoAd", "{}"))
        assertEquals("正在加载视频", ShadowToast.getTextOfLatestToast())
        closeAd()
        assertTrue(last().contains("""{"handlerName":"signInVideoAdCallback"}"""))
        // Without a taskId the answer is "0"; with one it is "1" and the callback after closing
        // carries that taskId.
        assertEquals("0", ask("taskVideoAd", "{}"))
        assertEquals("1", ask("taskVideoAd", """{"taskId":9}"""))
        closeAd()
        assertTrue(last().contains("""{"handlerName":"videoAdCallback","data":9}"""))
        // With the blacklist on both handlers stay silent and add no ad, so the root holds only
        // the web view.
        AdConfigManager.black = true
        assertNull(ask("taskVideoAd", """{"taskId":9}"""))
        assertNull(ask("signInVideoAd", "{}"))
        assertEquals(1, root.childCount)
    }

    /**
     * Only inserts into the events table count.
     */
    private val inserts get() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == Events.CONTENT_URI }

    /** The page's calendar request answered with [grants], as the system answers it. */
    private fun answer(vararg grants: Int) {
        val asked = shadowOf(act).lastRequestedPermission
        // The page asks for read and write calendar in one request.
        assertEquals(listOf(READ_CALENDAR, WRITE_CALENDAR), asked.requestedPermissions.toList())
        // Delivers the result through the activity's permission-result path, so the page's
        // callback gets grants where 0 is granted and -1 denied.
        shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, RESULT_OK,
            Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, grants))
        idleFor(0)
    }

    @Test
    fun grantedCalendarAddsTwoDailyEventsOnce() {
        // a calendar exists (the shadow's insert uri would have no id); the events are those inserted
        shadowOf(app.contentResolver).setCursor(Calendars.CONTENT_URI, object : BaseCursor() {
            // The calendar query always finds a first row whose id is 1.
            override fun moveToFirst() = true
            override fun getLong(i: Int) = 1L
            override fun close() {}
        })
        shadowOf(app.contentResolver).setCursor(Events.CONTENT_URI, object : BaseCursor() {
            // Keeps the first selection argument as the title and reports a row only once an event
            // with that title was inserted, so a later run sees both events as present.
            var title: String? = null
            override fun setQuery(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) { title = args!![0] }
            override fun moveToFirst() = inserts.any { it.contentValues.getAsString(Events.TITLE) == title }
            override fun close() {}
        })
        root
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        answer(0, 0)
        assertTrue(idleUntil { inserts.size == 2 })
        val name = app.getString(R.string.project_name)
        // Both titles carry the project name in brackets, and their start times fall at 8 and 15
        // o'clock local time.
        assertEquals(listOf(8, 15), inserts.map {
            assertTrue(it.contentValues.getAsString(Events.TITLE).contains("【$name】"))
            Calendar.getInstance().apply { timeInMillis = it.contentValues.getAsLong(Events.DTSTART) }.get(Calendar.HOUR_OF_DAY)
        })
        // Opening the page again with both events present inserts nothing; the sleep gives any
        // background insert time to run before counting.
        open()
        Thread.sleep(300)
        assertEquals(2, inserts.size)
    }

    @Test
    fun calendarDeniedLogsAndAddsNothing() {
        root
        // First both are denied with no rationale, then with a rationale for write one of two is
        // denied, then the error logger is called directly; the three log lines follow those steps
        // in order.
        answer(-1, -1)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(WRITE_CALENDAR, true)
        open()
        answer(0, -1)
        PermissionErrorLogger(RuntimeException())
        Thread.sleep(300)
        assertEquals(0, shadowOf(app.contentResolver).insertStatements.size)
        assertEquals(
            listOf("requestPermission onFailureWithNeverAsk", "requestPermission onFailure", "requestPermission onError"),
            ShadowLog.getLogsForTag("Permissions").map { it.msg })
    }
}
