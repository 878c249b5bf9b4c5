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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    private val edit = FeedBackEditViewModel()
    private val result get() = edit.getFeedBackLiveData().also { v -> assertTrue(idleUntil { v.value != null }) }.value!!
    private fun list() = FeedBackListViewModel().apply { loadFeedBackList() }.getFeedBackListLiveData()
        .also { v -> assertTrue(idleUntil { v.value != null }) }.value!!

    @Before @After fun backend() { TestSupport.backend() }

    @Test fun submitThenList() {
        val c = "c${System.nanoTime()}"
        edit.submitFeedBack(c, "138", "i")
        assertEquals(0, result.code)
        assertEquals(FeedBackListEntity.Item(c, "138", "i"), list().list[0].copy(create_time = ""))
    }

    @Test fun uploadImage() {
        edit.uploadImage(ImageItem())
        assertNull(edit.getFeedBackLiveData().value)
        val f = File.createTempFile("img", null).apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2)) }
        edit.uploadImage(ImageItem().apply { path = f.path })
        assertTrue(result.url!!.startsWith("feedback/image/"))
    }

    @Test fun errorsReachLiveData() {
        edit.submitFeedBack(" ", "", "")
        assertEquals(FeedBackEditEntity(1, "content is empty"), result)
        Constants.BASE_URL = "http://127.0.0.1:1/"
        edit.getMutableFeedBackLiveData().value = null
        edit.submitFeedBack("a", "", "")
        assertEquals(-1, result.code)
        assertEquals(FeedBackListEntity(-1, emptyList()), list())
    }
}
