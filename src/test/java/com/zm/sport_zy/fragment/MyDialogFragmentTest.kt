/*
 * Robolectric tests of the share card dialog that opens from the top details page. show writes one
 * user into the user database, opens the page through the router, presses its share button and
 * keeps the dialog's root view in v, which img and text then read. Constants.SEX and the user
 * table outlive a test, so reset puts both back after each one.
 */
package com.zm.sport_zy.fragment

import android.content.Intent.*
import android.graphics.Bitmap.*
import android.hardware.*
import android.view.View
import android.widget.*
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.TestSupport
import com.ys.peaswalk.TestSupport.idleUntil
import com.zm.common.router.KueRouter
import com.zm.common.util.ScreenUtils
import com.zm.sport_zy.R
import configs.Constants
import data.UserInfoEntity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MyDialogFragmentTest {
    private val dao get() = UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao()
    /**
     * JUnit makes a new instance for each test, so each test launches its own activity the first
     * time act is read.
     */
    private val act by lazy { TestSupport.launch().also { TestSupport.idleFor(7) } }
    private lateinit var v: View

    /** The card as the details page's share button shows it. */
    private fun show(u: UserInfoEntity) {
        act
        // The table is emptied and refilled on another thread, and joined before the page opens,
        // so the page reads exactly u; a second show in one test replaces the first user.
        thread { dao.deleteAll(); dao.insert(u) }.join()
        KueRouter().push("/hw_run/myc/topdetails")
        TestSupport.idleFor(1)
        act.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.share).performClick()
        TestSupport.idleFor(0)
        val f = act.supportFragmentManager.fragments.last() as MyDialogFragment
        // The name appearing shows the dialog has loaded u before its view is kept.
        assertTrue(idleUntil { f.view?.findViewById<TextView>(R.id.hw_share_name)?.text == u.user_name })
        v = f.requireView()
    }
    private fun img() = v.findViewById<ImageView>(R.id.hw_share_img).drawable
    private fun text(id: Int) = v.findViewById<TextView>(id).text.toString()

    @After fun reset() { Constants.SEX = 0; thread { dao.deleteAll() }.join() }

    @Test fun cardShowsStepsUserAndShares() {
        val sm = shadowOf(act.application.getSystemService(SensorManager::class.java))
        val step = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also(sm::addSensor)
        show(UserInfoEntity(1, "Ann"))
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(step, floatArrayOf(1234f)).build())
        assertTrue(idleUntil { listOf(R.id.hw_dia_distance, R.id.hw_dia_time, R.id.hw_dia_kcal).map(::text) == listOf("0.86", "12", "49.4") })
        // SEX is 0 here because reset sets it after every test, and Ann is given no head image, so
        // the woman avatar is expected.
        assertEquals(R.drawable.img_head_woman, shadowOf(img()).createdFromResId)
        // Clicking the card's root starts a chooser that wraps the real send intent in
        // EXTRA_INTENT.
        v.performClick()
        val i = shadowOf(act).nextStartedActivity
        val s = i.getParcelableExtra<android.content.Intent>(EXTRA_INTENT)!!
        assertEquals(listOf(ACTION_CHOOSER, "image/png", "content://com.ys.peaswalk.fileprovider/cache/share.png"),
            listOf(i.action, s.type, "${s.extras!![EXTRA_STREAM]}"))
    }

    @Test fun avatarBySexOrHeadImage() {
        Constants.SEX = 1
        show(UserInfoEntity(1, "Bo"))
        assertEquals(R.drawable.img_head_man, shadowOf(img()).createdFromResId)
        // The 4x4 PNG becomes the head image; PNG is lossless and ignores the quality argument, so
        // 0 loses nothing.
        val f = File(act.cacheDir, "h.png").apply { outputStream().use { createBitmap(4, 4, Config.ARGB_8888).compress(CompressFormat.PNG, 0, it) } }
        show(UserInfoEntity(2, "Cy", "${f.toURI()}"))
        // A head image replaces the sex-based avatar with a rounded bitmap whose corner radius is
        // 60 dp.
        assertTrue(idleUntil { (img() as? RoundedBitmapDrawable)?.cornerRadius == ScreenUtils.dpToPx(60f) })
    }
}
