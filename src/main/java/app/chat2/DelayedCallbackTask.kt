/*
 * Waits 2.5 seconds and then calls onDelayed, but only when enabled is true.
 */
package app.chat2

import kotlinx.coroutines.delay

class DelayedCallbackTask(
    private val enabled: Boolean,
    private val onDelayed: () -> Unit
) {
    suspend fun run() {
        if (enabled) {
            delay(2500L)
            onDelayed()
        }
    }
}
