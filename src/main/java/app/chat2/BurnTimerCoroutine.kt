/*
 * Runs the countdown for a burn-after-reading message. It reports the read first, then ticks the
 * host once per second, then asks the host to expire the message.
 */
package app.chat2

import app.compose.scope.ComposeUtils
import com.alderex.data.local.entity.MessageEntity
import kotlinx.coroutines.delay

internal class BurnTimerCoroutine(private val durationSeconds: Int, private val message: MessageEntity, private val host: BurnTimerManager) : (suspend () -> Unit) {
    override suspend operator fun invoke() {
        // A failed read report is only logged as a warning, so the countdown still runs.
        try { host.repository.syncManager.reportBurnRead(message.id) } catch (e: kotlin.Exception) { ComposeUtils.logWarning("[BurnTimer] startBurnTimer 失败: ", e.message, "WD_BURN") }
        var remaining = durationSeconds
        // Example: with 3 seconds, onBurn gets 3, 2 and 1, about a second apart. A zero or
        // negative duration goes straight to expiry.
        while (remaining > 0) { host.onBurn(message.id, remaining); delay(1000); remaining-- }
        host.expireMessage(message.id)
    }
}
