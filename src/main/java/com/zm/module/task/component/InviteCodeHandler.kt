/*
 * Web bridge handler that shares the user's invite code when one is stored, and otherwise shows an
 * "invite code empty" toast. It returns without answering when there is no router context.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants
import kotlin.reflect.KProperty

class InviteCodeHandler<T, R>(
    private val viewModel: Lazy<*>, private val viewModelMetadata: KProperty<*>
) :  ZmX5WebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        if (KueRouter.context == null) return
        if (Constants.INVITE_CODE.isNotEmpty()) {
            // The lazy view model is created on first access and must be a GameViewModel, or the
            // cast throws.
            viewModel.value.apply {
                (this as GameViewModel).shareInviteCode()
            }
            // The web side receives "1" in both branches, so it cannot tell a share from an empty
            // code.
            callback.onResult("1")
        } else {
            ToastUtils.toast("用户邀请码为空")
            callback.onResult("1")
        }
    }
}
