package com.mediamain.android.xd

/** A permission result: [a] the name, [b] granted, [c] may be asked again. */
class a_2(val a: String, val b: Boolean, val c: Boolean)
