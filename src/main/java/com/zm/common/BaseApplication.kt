/*
 * Sets app, Kue.kue and KueRouter.context once in onCreate, before any page runs. Reading app
 * earlier throws because it is lateinit.
 */
package com.zm.common

import android.app.Application
import com.zm.common.router.KueRouter

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
        Kue.kue = Kue(this)
        KueRouter.context = this
    }

    companion object {
        lateinit var app: BaseApplication
    }
}
