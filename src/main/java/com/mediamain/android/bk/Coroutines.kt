package com.mediamain.android.bk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as coroutineLaunch

// Thin hand-ons to kotlinx.coroutines.

typealias GlobalScope = kotlinx.coroutines.GlobalScope

fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) =
    coroutineLaunch(context, block = block)

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

object f {
    /** Launches block in scope with context. */
    fun f(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) = scope.launch(context, block)
}

object t1 {
    /** The global scope. */
    val a: CoroutineScope = kotlinx.coroutines.GlobalScope
}

object c1 {
    /** The IO dispatcher. */
    fun g(): CoroutineDispatcher = Dispatchers.IO
}
