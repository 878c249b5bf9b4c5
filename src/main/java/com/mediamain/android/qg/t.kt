package com.mediamain.android.qg

object t {
    fun <T> k(x: T): List<T> = listOf(x)
}
