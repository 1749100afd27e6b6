package app.coroutine.utils

import kotlin.coroutines.CoroutineContext

/** Where a coroutine exception goes when the context holds no handler, or its handler failed: the thread's own. */
object CoroutineExceptionFallback {
    fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}
