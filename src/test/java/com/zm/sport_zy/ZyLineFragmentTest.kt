/*
 * Tests the charging-station list tab of the main page against Backend's routes: the first area
 * and list load, paging, copying an address, the three wheel pickers, failing answers and the
 * weather view model. saved copies the routes when the test instance is built and reset puts them
 * back and re-points the app, since some tests replace routes or the proxy port. wait() polls
 * until the list has a given size and first name.
 */
package com.zm.sport_zy

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.component.MainFragment
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.bean.CgjCityEntity
import com.zm.sport_zy.bean.CgjCityWeatherEntity
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.modle.XlybViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ZyLineFragmentTest {
    /**
     * A copy taken before any test replaces a route.
     */
    private val saved = HashMap(Backend.routes)
    private val act by lazy { TestSupport.launch().also { TestSupport.idleFor(7) } }
    private val page by lazy {
        (act.supportFragmentManager.fragments.single() as MainFragment)
            .getBottomNavigationFragment("/hw_run/myc/line")!!.requireView()
    }
    private val rv get() = page.findViewById<RecyclerView>(R.id.rv_home)
    private val list get() = rv.adapter as XlybHomeAdapter
    private val names get() = list.data.map { it.cdz_name }

    @After
    fun reset() {
        Backend.routes.putAll(saved)
        // Restores the proxy port the weather test changes.
        TestSupport.backend()
    }

    private fun text(id: Int, v: View = page) = v.findViewById<TextView>(id).text.toString()
    private fun picks() = listOf(R.id.tv_pick1, R.id.tv_pick2, R.id.tv_pick3).map { text(it) }

    private fun wait(n: Int, first: String) =
        assertTrue(TestSupport.idleUntil { list.data.size == n && names[0] == first })

    /** Taps a picker, turns its wheel down by [items] and presses [button]. */
    private fun pick(id: Int, items: Int, button: Int = R.id.btnSubmit) {
        // The drag is items × 18 × 2.2 × scaledDensity pixels upward; with 2 items and
        // scaledDensity 1 it goes from y 300 to 220.8.
        page.findViewById<View>(id).performClick()
        assertTrue(TestSupport.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val d: Dialog = ShadowDialog.getLatestDialog()
        val w = d.findViewById<WheelView>(R.id.wheelview)
        val t = SystemClock.uptimeMillis()
        val y = items * 18 * 2.2f * w.resources.displayMetrics.scaledDensity
        for ((a, dy) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 300f - y, MotionEvent.ACTION_UP to 300f - y))
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 10f, dy, 0))
        d.findViewById<View>(button).performClick()
        // One second lets the reload after the button finish.
        TestSupport.idleFor(1)
    }

    private fun copy(row: Int): String {
        // The row's copy view puts its address on the clipboard, read back as the first clip item.
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_copy).performClick()
        val cm = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return cm.primaryClip!!.getItemAt(0).text.toString()
    }

    @Test
    fun opensOnFirstAreaAndLocatedCitysWeatherPagesToTheEndCopiesAndGoesBack() {
        wait(10, "陆家嘴滨江充电站")
        // The located city's temperature is logged under the fragment's tag once its weather
        // arrives.
        assertTrue(TestSupport.idleUntil { ShadowLog.getLogsForTag(ZyLineFragment.TAG).any { it.msg == "当前温度=19" } })
        assertEquals(listOf("上海市", "上海市", "浦东新区"), picks())
        TestSupport.idleFor(1)
        assertEquals("浦东新区滨江大道2967号", text(R.id.tv_address_detail, rv.getChildAt(0)))
        assertEquals("浦东新区滨江大道2967号", copy(0))
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        rv.scrollToPosition(list.itemCount - 1)
        // Scrolling to the end loads a second page of 3, so the list grows from 10 to 13 with the
        // first row unchanged.
        wait(13, "陆家嘴滨江充电站")
        assertEquals("三林城充电站", names[10])
        // After that page the load-more state is End, so scrolling again adds nothing.
        assertEquals(LoadMoreStatus.End, list.loadMoreModule!!.loadMoreStatus)
        rv.scrollToPosition(list.itemCount - 1)
        TestSupport.idleFor(1)
        assertEquals(13, list.data.size)
        assertEquals("临港新城充电站", copy(12))
        page.findViewById<View>(R.id.ll_back).performClick()
        TestSupport.idleFor(1)
        // Back from this tab finishes the whole activity.
        assertTrue(act.isFinishing)
    }

    @Test
    fun wheelPickerCancelKeepsConfirmReloadsAndEmptyCountyListsTheCity() {
        wait(10, "陆家嘴滨江充电站")
        // Cancel leaves the pickers and the list as they were.
        pick(R.id.tv_pick1, 2, R.id.btnCancel)
        assertEquals(listOf("上海市", "上海市", "浦东新区"), picks())
        assertEquals(10, list.data.size)
        // Confirming the province two items down resets city and county to that province's first
        // entries and reloads the list with 2 rows.
        pick(R.id.tv_pick1, 2)
        wait(2, "珠江新城充电站")
        assertEquals(listOf("广东省", "广州市", "天河区"), picks())
        // A city with no counties leaves the county text empty and lists the whole city.
        pick(R.id.tv_pick2, 2)
        wait(3, "东莞南城充电站")
        assertEquals(listOf("广东省", "东莞市", ""), picks())
    }

    @Test
    fun failedCountyListLoadsTheCityAndNonZeroCodePostsNothing() {
        wait(10, "陆家嘴滨江充电站")
        val areas = saved.getValue("question/charge_station/area_list")
        // Only type 3 area requests, those that fill the county picker, fail with code 1; the rest
        // go to the saved handler.
        Backend.routes["question/charge_station/area_list"] =
            { if (it["type"] == "3") """{"code":1,"msg":"x"}""" else areas(it) }
        // With the county list failing, the city's list loads with 5 rows and the county text
        // stays empty.
        pick(R.id.tv_pick1, 1)
        wait(5, "国贸充电站")
        assertEquals(listOf("北京市", "北京市", ""), picks())
        var hits = 0
        // Counts hits so the test waits until the request was made; its non-zero code must leave
        // the 5 rows as they were.
        Backend.routes["question/charge_station/list"] = { hits++; """{"code":2,"msg":"x"}""" }
        // Zero items re-confirms the current city, which is enough to request its list again.
        pick(R.id.tv_pick2, 0)
        assertTrue(TestSupport.idleUntil { hits > 0 })
        // The sleep and idle give a late answer time to post before the list is checked.
        Thread.sleep(500)
        TestSupport.idleFor(1)
        assertEquals(listOf("中关村充电站", "五道口充电站"), names.takeLast(2))
        assertEquals(5, list.data.size)
    }

    /**
     * Asks a new view model for the located city's weather, then polls until done holds.
     */
    private fun weather(done: XlybViewModel.() -> Boolean) = XlybViewModel().apply {
        getCityName(RuntimeEnvironment.getApplication())
        assertTrue(TestSupport.idleUntil { done() })
    }

    @Test
    fun weatherOfTheLocatedCityEachTemperatureBareAndFallsBackToShanghai() {
        TestSupport.backend()
        val ok = weather { getCityWeatherList().value != null }
        assertEquals(CgjCityEntity("北京市", "北京市", "101010100", "19"), ok.getCityEntity().value)
        val days = ok.getCityWeatherList().value!!
        assertEquals(CgjCityWeatherEntity("多云", "星期二", "2024-05-14", "24℃", "14℃"), days[1])
        assertEquals(3, days.size)
        // Points the proxy at a port opened and closed at once, so nothing listens and requests
        // fail; the view model then gives its fallback city with an empty temperature.
        System.setProperty("http.proxyPort", "${ServerSocket(0).use { it.localPort }}")
        val fb = weather { getCityEntity().value != null }
        assertEquals(CgjCityEntity("上海市", "上海市", "101020100", ""), fb.getCityEntity().value)
    }
}
