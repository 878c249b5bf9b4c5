package com.ys.peaswalk.data

/** A bottom tab: its route path and title. */
data class NavTabEntity(val path: String, val name: String)

/** The main page's tabs, in menu order. */
val NAV_TABS = listOf(
    NavTabEntity("/hw_run/myc/line", "充电"),
    NavTabEntity("/hw_run/myc/top2details", "打卡"),
    NavTabEntity("/hw_run/myc/topdetails", "详情"),
    NavTabEntity("/mine/main", "我的"),
)
