package com.mediamain.android.te

typealias a_2 = com.mediamain.android.ad.AdViewManager
