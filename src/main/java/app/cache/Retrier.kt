/*
 * Runs a Result-returning block up to the configured number of attempts, waiting between failures
 * with a delay that grows by the multiplier up to the cap.
 */
package app.cache

import kotlinx.coroutines.delay

class Retrier(val config: DownloadRetryConfig) {
    suspend fun retryWithBackoff(block: suspend () -> Result<Any?>): Result<Any?> {
        var currentDelay = config.initialDelayMs
        var lastException: Throwable? = null
        for (attempt in 0 until config.maxAttempts) {
            try {
                val result = block()
                if (result.isSuccess) return result
                lastException = result.exceptionOrNull()
            } catch (e: java.util.concurrent.CancellationException) {
                throw e
            } catch (e: Exception) {
                lastException = e
            }
            // There is no wait after the last attempt: with initial 100, multiplier 2, cap 300 and
            // four attempts, the waits are 100, 200, 300.
            if (attempt < config.maxAttempts - 1) {
                delay(currentDelay)
                currentDelay =
                    (currentDelay * config.backoffMultiplier).toLong().coerceAtMost(config.maxDelayMs)
            }
        }
        return Result.failure(
            lastException ?: Exception("下载失败：重试${config.maxAttempts}次后仍未成功"),
        )
    }
}
