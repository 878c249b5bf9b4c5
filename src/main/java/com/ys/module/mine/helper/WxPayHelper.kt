/*
 * Each getIWXAPI call creates a new IWXAPI for the application context, with signature checking
 * on, and registers APP_ID on it before returning. Nothing is cached between calls.
 */
package com.ys.module.mine.helper

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.BaseApplication

object WxPayHelper {
    /** The app id registered with WeChat (a setting). */
    const val APP_ID = "wx0000000000000000"

    fun getIWXAPI(): IWXAPI = WXAPIFactory.createWXAPI(BaseApplication.app, APP_ID, true).apply { registerApp(APP_ID) }
}
