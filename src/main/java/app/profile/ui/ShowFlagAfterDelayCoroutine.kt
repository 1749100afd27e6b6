package app.profile.ui

import kotlinx.coroutines.delay

/* Sets the flag to true after a 100 ms delay */
private class ShowFlagAfterDelayCoroutine(
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
) {
    suspend fun run() {
        // If cancelled during the delay, the flag is never set.
        delay(100)
        visibleState.value = true
    }
}
