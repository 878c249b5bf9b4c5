/*
 * Shows the user name and invite code from Constants and re-renders whenever UserLiveData emits;
 * the emitted value itself is not used. Login and bind taps go to the IMineService at
 * /mine/service. Feedback and task taps push those routes through the fragment's router.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.module.mine.R
import com.zm.common.BaseFragment
import com.zm.common.router.KueRouter
import configs.Constants
import livedata.UserLiveData
import service.IMineService

/** The mine tab: the stored user, WeChat login and bind, feedback and the task page. */
@Route(path = "/mine/main")
class MineFragment : BaseFragment() {
    /**
     * A getter, so the service is looked up again on every tap. When the lookup gives null, the
     * tap does nothing.
     */
    private val service get() = KueRouter.service<IMineService>("/mine/service")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The direct call covers the case where UserLiveData has no value yet, when the observer
        // would not fire.
        showUser(view)
        UserLiveData.instance.observe(viewLifecycleOwner) { showUser(view) }
        view.findViewById<View>(R.id.mine_login).setOnClickListener { service?.wechatLogin() }
        view.findViewById<View>(R.id.mine_bind).setOnClickListener { service?.wechatBind("mine") }
        view.findViewById<View>(R.id.mine_feedback).setOnClickListener { router.push("/mine/feedback") }
        view.findViewById<View>(R.id.mine_task).setOnClickListener { router.push("/task/main") }
    }

    private fun showUser(view: View) {
        view.findViewById<TextView>(R.id.mine_name).text = Constants.USER_NAME
        // invite_code is a format string that takes the invite code as its argument.
        view.findViewById<TextView>(R.id.mine_invite).text = getString(R.string.invite_code, Constants.INVITE_CODE)
    }
}
