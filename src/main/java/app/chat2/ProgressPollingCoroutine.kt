/*
 * Polls an ExoPlayer in an endless loop and writes its progress into Compose state, which
 * recomposes whatever reads those states. The loop stops only when the coroutine running it is
 * cancelled.
 */
package app.chat2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Every 200 ms, unless the user is seeking, publishes the playback progress and the formatted position and duration. */
class ProgressPollingCoroutine(
    private val source: ExoPlayer?,
    private val isSeeking: MutableState<Boolean>,
    private val progressState: MutableFloatState,
    private val positionText: MutableState<String>,
    private val durationText: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a player nothing is polled, and the states keep their values.
        if (source == null) return

        while (true) {
            // While isSeeking is true, the states are left untouched.
            if (!isSeeking.value) {
                // The player's position and duration are read through its Player interface.
                val currentPosition = (source as Player).getCurrentPosition()
                val totalDuration = (source as Player).getDuration()
                // An unknown (negative) duration becomes 1 ms, which avoids division by zero. For
                // example, 30000 ms played of 120000 ms gives 0.25.
                val safeDuration = totalDuration.coerceAtLeast(1L)
                val safePosition = currentPosition.coerceAtLeast(0L)
                val newProgress = (safePosition.toFloat() / safeDuration).coerceIn(0f, 1f)

                progressState.floatValue = newProgress
                positionText.value = formatTime(safePosition)
                durationText.value = formatTime(safeDuration)
            }

            // The delay is where cancellation ends the loop.
            delay(200L)
        }
    }
}
