package com.mediamain.android.ph

typealias n = kotlin.reflect.KProperty<*>
