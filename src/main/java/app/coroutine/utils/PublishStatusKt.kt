/*
 * Top-level helpers that wrap kotlinx coroutine builders, Result failure checks, Closeable cleanup
 * and the running and shutdown of a ScheduledExecutorService under SentryOptions. Builder wrappers
 * take an Int mask: bit 1 swaps the given context for EmptyCoroutineContext, and bit 2 forces
 * CoroutineStart.DEFAULT. The last four functions delegate: launch to launchJob, closeFinally to
 * closeWithCause and withContext to runInContext. submitSafely and shutdownExecutor read the
 * logger and the shutdown timeout from the same SentryOptions.
 */
@file:JvmName("PublishStatusKt")
@file:JvmMultifileClass

package app.coroutine.utils

import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.Closeable
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun <T> startDeferred(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
    defaults: Int
): Deferred<T> {
    // Only bit 1 is read here: defaults = 3 gives EmptyCoroutineContext, while defaults = 2 keeps
    // context because 2 and 1 is 0.
    val coroutineContext = if ((defaults and 1) != 0) EmptyCoroutineContext else context
    return scope.async(coroutineContext, CoroutineStart.DEFAULT, block)
}

fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        // With no cause, an exception from close reaches the caller; with a cause, it is added to
        // that cause as suppressed, so the original error stays primary.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

suspend inline fun <reified T, R> combineFlows(
    crossinline transform: suspend FlowCollector<R>.(Array<T>) -> Unit,
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>
) {
    // combineTransform calls transform with the latest value of every flow once each has emitted,
    // and again on each later emission; emitAll forwards what transform emits into collector.
    collector.emitAll(combineTransform(*flows) { values -> transform(values) })
}

fun failureOf(exception: Throwable): Result<Nothing> = Result.failure(exception)

fun shutdownExecutor(service: ScheduledExecutorService, options: SentryOptions) {
    // Locking on the service keeps concurrent shutdown calls on the same executor from
    // interleaving.
    synchronized(service) {
        if (!service.isShutdown) {
            service.shutdown()
        }
        try {
            // Waits at most shutdownTimeoutMillis for queued tasks; if they are still running
            // then, shutdownNow interrupts them.
            if (!service.awaitTermination(options.shutdownTimeoutMillis, TimeUnit.MILLISECONDS)) {
                service.shutdownNow()
            }
        } catch (e: InterruptedException) {
            service.shutdownNow()
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for code further up the stack.
            Thread.currentThread().interrupt()
        }
    }
}

fun launchJob(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> Unit,
    defaults: Int
): Job {
    val coroutineContext = if ((defaults and 1) != 0) EmptyCoroutineContext else context
    // defaults = 2 keeps the given context but ignores start, so a LAZY start becomes DEFAULT.
    val coroutineStart = if ((defaults and 2) != 0) CoroutineStart.DEFAULT else start
    return scope.launch(coroutineContext, coroutineStart, block)
}

fun <T> runBlockingIn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    runBlocking(context, block)

fun <T> runBlockingDefault(block: suspend CoroutineScope.() -> T): T =
    runBlockingIn(EmptyCoroutineContext, block)

fun submitSafely(
    service: ScheduledExecutorService,
    options: SentryOptions,
    taskName: String,
    runnable: Runnable
) {
    val threadName = Thread.currentThread().name
    // Already on the replay thread: run inline instead of queueing
    if (threadName.startsWith("SentryReplayIntegration")) {
        // This inline run has no try/catch, so its exceptions reach the caller, unlike the
        // submitted path below.
        runnable.run()
        return
    }
    try {
        // The wrapper logs task exceptions with taskName, because the Future returned by submit is
        // dropped and would hold them unseen.
        service.submit(Runnable {
            try {
                runnable.run()
            } catch (e: Throwable) {
                options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", e)
            }
        })
    } catch (e: Throwable) {
        // Submission errors, such as RejectedExecutionException after shutdown, are logged here
        // and not thrown.
        options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", e)
    }
}

fun throwIfFailure(result: Result<*>) {
    // A failure rethrows its stored exception; a success value is discarded.
    result.getOrThrow()
}

suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context, block)

// The names Java callers use for the same library calls: launch = BuildersKt.launch (a mask bit
// 1 keeps the scope's context, bit 2 starts DEFAULT), throwOnFailure = ResultKt.throwOnFailure
// (a compiled state machine's resume value), closeFinally = CloseableKt.closeFinally,
// withContext = BuildersKt.withContext.
fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
    launchJob(scope, context ?: EmptyCoroutineContext, start as? CoroutineStart ?: CoroutineStart.DEFAULT, block, defaults)

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun throwOnFailure(value: Any?) {
    // Result.Failure is internal, hence the suppression; any other value, including an unwrapped
    // success value, passes.
    if (value is Result.Failure) throw value.exception
}

fun closeFinally(closeable: Closeable?, cause: Throwable?) = closeWithCause(closeable, cause)

/**
 * runInContext resolves withContext to the explicitly imported kotlinx function, which outranks
 * this same-package declaration, so the call does not recurse.
 */
suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runInContext(context, block)
