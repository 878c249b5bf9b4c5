package com.zm.module.task.component

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.widget.FrameLayout
import ad.repository.AdConfigManager
import androidx.fragment.app.Fragment
import com.mediamain.android.xd.a_2
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication.Companion.app
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TaskBridgeTest {
    private lateinit var act: BaseActivity
    private val frag = Fragment()
    private lateinit var root: FrameLayout
    private lateinit var w: ZmX5WebView
    private val lz = lazy { GameViewModel() }
    private val vm by lz

    @Before
    fun setUp() {
        act = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(frag, "f").commitNow()
        root = FrameLayout(act)
        w = ZmX5WebView(act)
    }

    @After
    fun tearDown() {
        Constants.INVITE_CODE = ""
        KueRouter.context = app
        AdConfigManager.black = false
    }

    fun idle() = shadowOf(act.mainLooper).idle()
    fun last(v: ZmX5WebView = w) = shadowOf(v).lastEvaluatedJavascript ?: ""

    // h called as a page would: its answer or null
    fun ask(h: ZmX5WebView.WVJBHandler<Any, Any>, data: String?, v: ZmX5WebView = ZmX5WebView(act)): String? {
        v.registerHandler("h", h)
        (shadowOf(v).getJavascriptInterface("WVJBInterface") as ZmX5WebView).notice("h", data, "1")
        idle()
        return last(v).substringAfter("Native(", "").dropLast(1).takeIf { it.isNotEmpty() }
            ?.let { JSONObject(it).optString("responseData") }
    }

    @Test
    fun pageCallReachesHandlerAndResultGoesBack() {
        w.registerHandler("echo", object : ZmX5WebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) = callback.onResult("$data!")
        })
        val js = shadowOf(w).getJavascriptInterface("WVJBInterface") as ZmX5WebView
        js.notice("none", "x", "1")
        js.notice("echo", "x", null)
        idle()
        assertEquals("", last())
        js.notice("echo", "x", "7")
        idle()
        assertTrue(last().contains("""_handleMessageFromNative({"responseId":"7","responseData":"x!"})"""))
        w.callHandler("cb", 5)
        idle()
        assertTrue(last().contains("""{"handlerName":"cb","data":5}"""))
    }

    @Test
    fun inviteCodeSharedOrToastedOrIgnoredWithoutContext() {
        val h = InviteCodeHandler<Any, Any>(lz, this::vm)
        Constants.INVITE_CODE = "AB12"
        assertEquals("1", ask(h, null))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
        assertTrue(sent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("AB12", sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        Constants.INVITE_CODE = ""
        assertEquals("1", ask(h, null))
        assertEquals("用户邀请码为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        KueRouter.context = null
        assertNull(ask(h, null))
    }

    @Test
    fun sharedPrefsValueByKeySuffix() {
        app.getSharedPreferences(Constants.PACKAGE_NAME, Context.MODE_PRIVATE).edit().putInt("a", 3)
            .putLong("b", 4L).putBoolean("c", true).putFloat("d", 1.5f).putString("s", "v")
            .putString("token", "Bearer tk").commit()
        val got = listOf("a_int", "b_long", "c_boolean", "d_float", "s", "z", "SAVE_TOKEN")
            .map { ask(SharedPrefsValueHandler, """{"key":"$it"}""") }
        assertEquals(listOf("3", "4", "true", "1.5", "v", "-1", "tk"), got)
        assertNull(ask(SharedPrefsValueHandler, "not json"))
    }

    fun closeAd() {
        (root.getChildAt(0) as FrameLayout).getChildAt(1).performClick()
        idle()
    }

    @Test
    fun signInVideoAdShowsAdAndCallsPageOnReward() {
        assertEquals("1", ask(SignInVideoAdHandler<Any, Any>(frag, root, w), "{}", w))
        assertEquals("正在加载视频", ShadowToast.getTextOfLatestToast())
        closeAd()
        assertTrue(last().contains("""{"handlerName":"signInVideoAdCallback"}"""))
    }

    @Test
    fun taskVideoAdNeedsTaskIdAndBlackConfigSkipsAds() {
        val h = TaskVideoAdHandler<Any, Any>(frag, root, w)
        assertEquals("0", ask(h, "{}"))
        assertEquals("1", ask(h, """{"taskId":9}""", w))
        closeAd()
        assertTrue(last().contains("""{"handlerName":"videoAdCallback","data":9}"""))
        AdConfigManager.black = true
        assertNull(ask(TaskVideoAdHandler<Any, Any>(frag, root, w), """{"taskId":9}"""))
        assertNull(ask(SignInVideoAdHandler<Any, Any>(frag, root, w), "{}"))
        assertEquals(0, root.childCount)
    }

    private val all get() = shadowOf(app.contentResolver).insertStatements
    private val inserts get() = all.filter { it.uri == Events.CONTENT_URI }

    @Test
    fun grantedCalendarAddsTwoDailyEvents() {
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        // a calendar exists (the shadow's insert uri would have no id)
        shadowOf(app.contentResolver).setCursor(Calendars.CONTENT_URI, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getLong(i: Int) = 1L
            override fun close() {}
        })
        CalendarPermissionResult(RxPermissions(act))(listOf(a_2(READ_CALENDAR, true, true), a_2(WRITE_CALENDAR, true, true)))
        assertTrue(idleUntil { inserts.size == 2 })
        val name = app.getString(R.string.project_name)
        assertEquals(listOf(8, 15), inserts.map {
            assertTrue(it.contentValues.getAsString(Events.TITLE).contains("【$name】"))
            Calendar.getInstance().apply { timeInMillis = it.contentValues.getAsLong(Events.DTSTART) }.get(Calendar.HOUR_OF_DAY)
        })
    }

    @Test
    fun calendarDeniedOrNotFullyGrantedAddsNothing() {
        val r = CalendarPermissionResult(RxPermissions(act))
        r(listOf(a_2(READ_CALENDAR, true, true)))
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        r(listOf(a_2(READ_CALENDAR, true, true), a_2(WRITE_CALENDAR, false, true)))
        r(listOf(a_2(WRITE_CALENDAR, false, false)))
        PermissionErrorLogger(RuntimeException())
        Thread.sleep(300)
        assertEquals(0, all.size)
        assertEquals(
            listOf("requestPermission onFailure", "requestPermission onFailureWithNeverAsk", "requestPermission onError"),
            ShadowLog.getLogsForTag("Permissions").map { it.msg })
    }
}
