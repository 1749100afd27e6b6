/*
 * Counts down a burn timer for one message key. It reports each remaining second to the
 * BurnTimerManager, then expires the message.
 */
package app.chat2

import app.chat.PartyScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CountdownCoroutine(
    private val startCount: Int,
    private val owner: BurnTimerManager,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // For example, startCount 3 calls onBurn with 3, 2 and 1, one second apart, and
        // expireMessage follows a second after the last call. A count of 0 or less expires at
        // once.
        for (i in startCount downTo 1) {
            owner.onBurn(key, i)
            PartyScreenUtils.delay(1000)
        }
        owner.expireMessage(key)
    }
}
