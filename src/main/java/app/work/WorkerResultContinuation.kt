/*
 * Runs the worker's doWork and completes its future with the result, or with any Throwable that
 * was thrown, so the future is settled either way.
 */
package app.work

import androidx.work.CoroutineWorker

class WorkerResultContinuation(private val worker: CoroutineWorker) {
    
    suspend operator fun invoke() {
        try {
            // 执行任务并把结果交给 future
            val result = worker.doWork()
            worker.future.set(result)
            
        } catch (e: Throwable) {
            worker.future.setException(e)
        }
    }
}
