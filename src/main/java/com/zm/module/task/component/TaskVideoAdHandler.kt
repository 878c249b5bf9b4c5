/*
 * Web bridge handler that plays the "in_task_video2" ad for a task. It reads taskId from the JSON
 * data and passes it back through the page's "videoAdCallback" after the ad. It answers "1" on
 * start and "0" on any exception, including bad JSON.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.util.ToastUtils
import com.zm.lib_ad.ADManagerHelper
import org.json.JSONObject

class TaskVideoAdHandler<T, R>(
    private val fragment: Fragment, private val rootView: ViewGroup, private val webview: ZmX5WebView?
) : ZmX5WebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        kotlin.runCatching {
            // As with the sign-in handler, a block config returns with no reply to the web side.
            if (ADManagerHelper.hasBlackConfig()) return@handler
            val jsonObj = JSONObject(data.toString())
            val taskId = jsonObj.getInt("taskId")
            ToastUtils.toast("正在加载视频")
            ADManagerHelper.showAd("in_task_video2", fragment, rootView, {
                // If no web view was supplied, the ad still plays but no callback reaches the
                // page.
                webview?.callHandler("videoAdCallback", taskId)
            })
            callback.onResult("1")
        }.onFailure {
            it.printStackTrace()
            callback.onResult("0")
        }
    }
}
