package com.mediamain.android.pg

typealias o = Lazy<*>
