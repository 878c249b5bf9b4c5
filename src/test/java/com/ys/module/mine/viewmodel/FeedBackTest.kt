/*
 * Checks that the feedback view models post failure results; result and list wait until their
 * LiveData has a value. An image item with no path must post nothing. With BASE_URL pointing where
 * no server answers, the submit and list requests fail, and both must post code -1.
 */
package com.ys.module.mine.viewmodel

import com.lzy.imagepicker.bean.ImageItem
import com.ys.module.mine.model.*
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleUntil
import configs.Constants
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    private val edit = FeedBackEditViewModel()
    private val result get() = edit.getFeedBackLiveData().also { v -> assertTrue(idleUntil { v.value != null }) }.value!!
    private fun list() = FeedBackListViewModel().apply { loadFeedBackList() }.getFeedBackListLiveData()
        .also { v -> assertTrue(idleUntil { v.value != null }) }.value!!

    @Before @After fun backend() { TestSupport.backend() }

    @Test fun noPathOrFailedRequestsReachLiveData() {
        edit.uploadImage(ImageItem())
        // The sleep gives any wrong post time to arrive before the test asserts that none came.
        Thread.sleep(200)
        assertNull(edit.getFeedBackLiveData().value)
        Constants.BASE_URL = "http://127.0.0.1:1/"
        edit.submitFeedBack("a", "", "")
        assertEquals(-1, result.code)
        assertEquals(FeedBackListEntity(-1, emptyList()), list())
    }
}
