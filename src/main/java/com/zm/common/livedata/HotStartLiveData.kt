package com.zm.common.livedata

import androidx.lifecycle.MutableLiveData

/** True when the app came back from a hot start. */
object HotStartLiveData : MutableLiveData<Boolean>()
