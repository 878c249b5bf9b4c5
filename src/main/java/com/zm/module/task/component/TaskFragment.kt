/*
 * Hosts the task web page. Once the view exists, it registers four named bridge handlers on the
 * ZmX5WebView and then loads task.html from Constants.BASE_URL. On first visibility it requests
 * both calendar permissions. The handlers are registered before the page loads because notice
 * looks a handler up when a call arrives, and calls with no handler are dropped. The back row pops
 * through the router.
 */
package com.zm.module.task.component

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.BaseFragment
import com.zm.module.task.R
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants

/** The task web page with its bridge handlers; asks for the calendar when first shown (daily reminders). */
@Route(path = "/task/main")
class TaskFragment : BaseFragment() {
    /**
     * ViewModelProvider(this) scopes the model to this fragment, and the Lazy creates it only on
     * first read; InviteCodeHandler gets both the Lazy and the property reference.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this)[GameViewModel::class.java] }
    private val viewModel by viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.task_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<ZmX5WebView>(R.id.task_web)
        view.findViewById<View>(R.id.ll_back).setOnClickListener { router.back() }
        webView.registerHandler("inviteCode", InviteCodeHandler<Any, Any>(viewModelLazy, this::viewModel))
        webView.registerHandler("sharedPrefsValue", SharedPrefsValueHandler)
        webView.registerHandler("signInVideoAd", SignInVideoAdHandler<Any, Any>(this, view as ViewGroup, webView))
        // The successful as-cast on the previous line smart-casts view to ViewGroup, so it is
        // passed here without another cast.
        webView.registerHandler("taskVideoAd", TaskVideoAdHandler<Any, Any>(this, view, webView))
        webView.loadUrl(Constants.BASE_URL + "task.html")
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val rxPermissions = RxPermissions(requireActivity())
        // requestEach emits one Permission per name, and toList gathers both into a single list so
        // CalendarPermissionResult sees the two answers together; an error goes to
        // PermissionErrorLogger instead.
        rxPermissions.requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            .toList()
            .subscribe(CalendarPermissionResult(rxPermissions), PermissionErrorLogger)
    }
}
