/*
 * Each invoke stores initialCallback into resultCallback and then throws IllegalStateException, so
 * callers always get that exception instead of a result.
 */
package app.work

import androidx.work.CoroutineWorker

class WorkerLaunchContinuation(
    private val initialCallback: NewUserEvent, 
    private val workerInstance: CoroutineWorker
) {
    private lateinit var resultCallback: NewUserEvent
    
    suspend operator fun invoke() {
        resultCallback = initialCallback
        
        // 该 worker 没有前台信息的实现
        workerInstance::class.java
        throw IllegalStateException("Not implemented")
    }
}
