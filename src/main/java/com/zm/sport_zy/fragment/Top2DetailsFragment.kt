/*
 * Runs a daily check-in screen with three tappable stamps, keeping all of its state in Kue.kue.sp
 * shared preferences. On first visibility it resets the stamp flags and today's count when the
 * stored visit time falls on another day. It then records the current time, binds the stamps and
 * restores their images and the day total. A tap on an unset stamp calls recordSignIn, sets its
 * flag and swaps in the pressed image, and the third tap of a day adds one to the stored total.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.date.DateUtils
import com.qz.myc.R
import com.zm.common.BaseFragment
import com.zm.common.Kue

import configs.sp

import utils.ResUtils

@Route(path = "/hw_run/myc/top2details")
class Top2DetailsFragment : BaseFragment() {
    var tipsText: TextView? = null
    var signImage1: ImageView? = null
    var signImage2: ImageView? = null
    var signImage3: ImageView? = null
    var todaySignIn = 0 //当天签到次数
    /**
     * Day total as read from myc_save_sign_in; recordSignIn parses it with toInt, so it must hold
     * a decimal integer.
     */
    var savedSignIn = "0"

    companion object {
        fun newInstance() = Top2DetailsFragment()
    }

    /**
     * Pre-increments the in-memory count. With savedSignIn "4" and todaySignIn 2, the tap makes
     * the count 3, so 5 is saved as the total and shown in tipsText. Counts 1 and 2 are only
     * written to to_day_sign_in.
     */
    fun recordSignIn() {
        if (++todaySignIn == 3) {
            val sign = savedSignIn.toInt() + 1
            Log.e("hhh", "$sign")
            val edit = Kue.kue.sp.edit()
            edit.putString("myc_save_sign_in", "$sign")
            edit.apply()
            tipsText?.text = "您已完成打卡 $sign 天"
        } else {
            val edit = Kue.kue.sp.edit()
            edit.putInt("to_day_sign_in", todaySignIn)
            edit.apply()
        }
    }

    /**
     * Clears the three stamp flags and today's count but leaves myc_save_sign_in, so the running
     * total carries into the new day; the todaySignIn field is not touched here and is read back
     * from preferences later.
     */
    fun resetSignInState() {
        var edit = Kue.kue.sp.edit()
        edit.putBoolean("myc_image1", false)
        edit.apply()
        edit = Kue.kue.sp.edit()
        edit.putBoolean("myc_image2", false)
        edit.apply()
        edit = Kue.kue.sp.edit()
        edit.putBoolean("myc_image3", false)
        edit.apply()
        edit = Kue.kue.sp.edit()
        edit.putInt("to_day_sign_in", 0)
        edit.apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layRes: Int = ResUtils.getLayoutRes(context, "top2_details_fragment")
        return inflater.inflate(layRes, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        //判断上次签到的日期是否和当天相同，如果不同则重置状态
        val lastSignInTime = Kue.kue.sp.getLong("myc_sign_in_time", 0L)
        val nowTime = System.currentTimeMillis()
        if (!DateUtils.isSameDay(lastSignInTime, nowTime)) resetSignInState()
        var edit = Kue.kue.sp.edit()
        // Overwritten on each first visibility, so the comparison above is against the last visit,
        // not the last stamp tap.
        edit.putLong("myc_sign_in_time", System.currentTimeMillis())
        edit.apply()

        // Read after any reset, so on a new day all three come back false.
        val image1 = Kue.kue.sp.getBoolean("myc_image1", false)
        val image2 = Kue.kue.sp.getBoolean("myc_image2", false)
        val image3 = Kue.kue.sp.getBoolean("myc_image3", false)

        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "ll_back"))?.setOnClickListener {
            router.back() // 返回上一页
        }
        // If an id is not found, the field stays null and every later ?. call on it is skipped.
        view?.findViewById<TextView>(ResUtils.getIdRes(context, "tips"))?.let { tipsText = it }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "image1"))?.let { signImage1 = it }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "image2"))?.let { signImage2 = it }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "image3"))?.let { signImage3 = it }
        // Each stamp reads its stored flag on every tap, so it counts once a day.
        signImage1?.setOnClickListener {
            if (!Kue.kue.sp.getBoolean("myc_image1", false)) {
                recordSignIn()
                // Reassigns the edit variable declared in onFragmentFirstVisible; once the flag is
                // true, a repeat tap on this stamp does nothing.
                edit = Kue.kue.sp.edit()
                edit.putBoolean("myc_image1", true)
                edit.apply()
                signImage1?.setImageResource(R.drawable.top2_details_image1_p)
            }
        }
        signImage2?.setOnClickListener {
            if (!Kue.kue.sp.getBoolean("myc_image2", false)) {
                recordSignIn()
                edit = Kue.kue.sp.edit()
                edit.putBoolean("myc_image2", true)
                edit.apply()
                signImage2?.setImageResource(R.drawable.top2_details_image2_p)
            }
        }
        signImage3?.setOnClickListener {
            if (!Kue.kue.sp.getBoolean("myc_image3", false)) {
                recordSignIn()
                edit = Kue.kue.sp.edit()
                edit.putBoolean("myc_image3", true)
                edit.apply()
                signImage3?.setImageResource(R.drawable.top2_details_image3_p)
            }
        }
        savedSignIn = Kue.kue.sp.getString("myc_save_sign_in", "0")!!
        // An empty stored string falls back to "0", which keeps the toInt call in recordSignIn
        // from seeing it.
        if (savedSignIn.isNotEmpty()) {
            tipsText?.text = "您已完成打卡 $savedSignIn 天"
        } else {
            savedSignIn = "0"
            tipsText?.text = "您已完成打卡 $savedSignIn 天"
        }
        // Restored after the possible reset, so on a new day the count restarts from 0 and the
        // first tap takes it to 1.
        todaySignIn = Kue.kue.sp.getInt("to_day_sign_in", 0)

        //判断点击状态，显示已签到图片
        signImage1?.setImageResource(if (image1) R.drawable.top2_details_image1_p else R.drawable.top2_details_image1)
        signImage2?.setImageResource(if (image2) R.drawable.top2_details_image2_p else R.drawable.top2_details_image2)
        signImage3?.setImageResource(if (image3) R.drawable.top2_details_image3_p else R.drawable.top2_details_image3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
