/*
 * Acquire suspends for a Semaphore permit, runs the listener's onAcquired while holding it, and
 * returns that result.
 */
package sync

import config.SyncContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

/**
 * 信号量许可
 */
internal class SemaphoreAcquire<out HOLDER : Holder>(
    override val owner: HOLDER,
    override val context: SyncContext,
    private val semaphore: Semaphore,
    private val listener: SemaphoreListener<HOLDER>
) : Acquirable<HOLDER> {

    override suspend fun acquire(): AcquireResult<HOLDER> {
        semaphore.acquire()
        return try {
            // runInterruptible lets cancellation interrupt the blocking callback.
            runInterruptible(EmptyCoroutineContext) { listener.onAcquired(this@SemaphoreAcquire) }
        } finally {
            // The finally block returns the permit even when the callback throws or is cancelled.
            semaphore.release()
        }
    }
}
