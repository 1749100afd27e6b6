/*
 * Counts down from startCount, reporting each remaining second to the burn timer manager, then
 * expires the message.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class CountdownRetryTask(
    val startCount: Int,
    val entity: MessageEntity,
    val burnManager: BurnTimerManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var remaining = startCount
        // Report the remaining seconds once per second, then expire the message.
        while (remaining > 0) {
            // Example: startCount 3 reports 3, 2, 1 about a second apart, then expires; zero or
            // negative expires at once.
            burnManager.onBurn(entity.id, remaining)
            delay(1000L)
            remaining--
        }
        burnManager.expireMessage(entity.id)
    }
}
