/*
 * Shows a centered, full-width dialog with a transparent background that summarises a walk from
 * the step count in the activity-scoped HwRunViewModel. Each count change refills the distance,
 * time and calorie texts through SportStepJsonUtils. After the view exists, initData loads the
 * online user off the main thread and puts the avatar and name on the share card. Tapping the card
 * turns that LinearLayout into a Bitmap for ShareUntil. onCreate must set viewModel before
 * onViewCreated registers the observer, otherwise the safe call skips observing.
 */
package com.zm.sport_zy.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zm.common.util.ScreenUtils
import com.zm.module.share.ShareUntil
import com.zm.module.walk.core.SportStepJsonUtils
import com.zm.sport_zy.modle.HwRunViewModel
import com.zm.sport_zy.R

import configs.Constants
import configs.load

import data.UserInfoEntity

import com.ys.module.mine.repository.UserDatabaseHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDialogFragment : DialogFragment() {

    private var viewModel: HwRunViewModel? = null

    // cornerRadius 为图片的剪裁度
    private val cornerRadius: Float = ScreenUtils.dpToPx(60f)

    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)

        /**
         * 基于 ViewModelProviders，它可帮助在 UI 控制器与 ViewModel 之间共享 ViewModel。
         * 此方法会委托给 FragmentActivity 的 getViewModelStore() 方法。
         */
        viewModel =
            ViewModelProviders.of(this.activity!!).get(HwRunViewModel::class.java)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This inflated instance is what onCreateView returns, so requireView() and view resolve
        // to it in every later lookup.
        val view = inflater.inflate(R.layout.dialog_history_filter, container, false)
        // dialog may be null, so the dialog and window setup below each run only when one exists.
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            // 没有标题栏 
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_history_filter)
        }
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            val params = window.attributes
            //  设置弹窗区域的大小
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            //  设置对话框的位置 有9个常量值可选 left,top,right,bottom,center_horizontal,center_vertical  等
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to the fragment itself as lifecycle owner, so updates arrive only
        // while the fragment is at least started.
        super.onViewCreated(view, savedInstanceState)

        /**
         * 观察数据的变化
         */
        viewModel?.stepCount()?.observe(this, object : Observer<Long> {
            // Distance, time and calories all derive from the same stepCount, and the three
            // TextViews are looked up again on every change rather than cached.
            @SuppressLint("SetTextI18n")
            override fun onChanged(stepCount: Long) {

                // 获取总路程
                val distance =
                    SportStepJsonUtils.getDistanceByStep(stepCount)

                // 获取总时长
                val time = SportStepJsonUtils.getTimeByStep(stepCount)

                // 设置总路程的内容
                requireView().findViewById<TextView>(R.id.hw_dia_distance).text =
                    distance

                // 设置时长的内容
                requireView().findViewById<TextView>(R.id.hw_dia_time).text = time

                // 设置卡路里的内容
                requireView().findViewById<TextView>(R.id.hw_dia_kcal).text =
                    SportStepJsonUtils.getCalorieByStep(stepCount)

            }
        })

        // 分享图片的信息
        initData()


        /**
         * 分享卡片
         */
        requireView().findViewById<LinearLayout>(R.id.hw_share_img_view).setOnClickListener {

            // 将view的内容转化为bitmap
            requireView().findViewById<LinearLayout>(R.id.hw_share_img_view).isDrawingCacheEnabled =
                true
            // The cache is built right after enabling it so getDrawingCache returns an image of
            // the card as it is currently laid out.
            requireView().findViewById<LinearLayout>(R.id.hw_share_img_view).buildDrawingCache()
            val bitmap = Bitmap.createBitmap(
                requireView().findViewById<LinearLayout>(
                    R.id.hw_share_img_view
                )!!.getDrawingCache(true)
            )
            // The cache is released and turned off only after createBitmap has read it, so the
            // next tap builds a fresh image of the card.
            requireView().findViewById<LinearLayout>(R.id.hw_share_img_view).destroyDrawingCache()
            requireView().findViewById<LinearLayout>(R.id.hw_share_img_view).isDrawingCacheEnabled =
                false
            if (bitmap != null) {
                ShareUntil.instance.shareBitmap(bitmap)
            }
        }


    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * Reads the online user once, running the DAO query on Dispatchers.IO and the view updates
     * back on Main; if no user is online, userInfo is null and the card keeps its layout defaults.
     */
    private fun initData() {

        /**
         * 获取当前在线用户的信息
         */
        GlobalScope.launch(Dispatchers.Main) {
            val userInfo: UserInfoEntity? = withContext(Dispatchers.IO) {
                UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao().getOnlineUser()
            }
            // The view?. lookups inside also become no-ops if the dialog's view is gone when the
            // query returns.
            userInfo?.apply {

                // 页面仍存在时才更新视图
                if (activity != null && !activity!!.isFinishing) {

                    // A null or empty head_img makes the avatar fall back to a bundled drawable
                    // chosen by Constants.SEX: 1 picks img_head_man, any other value picks
                    // img_head_woman.
                    if (head_img.isNullOrEmpty()) {
                        if (Constants.SEX == 1) {
                            view?.findViewById<ImageView>(R.id.hw_share_img)
                                ?.load(com.ys.module.mine.R.drawable.img_head_man)
                        } else {
                            view?.findViewById<ImageView>(R.id.hw_share_img)
                                ?.load(com.ys.module.mine.R.drawable.img_head_woman)
                        }
                    } else {
                        // A stored head_img is passed to load with cornerRadius as the last
                        // argument and the two nulls filling the parameters in between.
                        view?.findViewById<ImageView>(R.id.hw_share_img)?.load(
                            head_img, null, null, cornerRadius
                        )
                    }

                    // 显示用户名称
                    view?.findViewById<TextView>(R.id.hw_share_name)?.text =
                        user_name
                }
            }
        }

    }
}
