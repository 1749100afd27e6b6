package app.chat2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.google.gson.internal.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import media.DragState
import media.Player

/** Every 200 ms, unless the user is seeking, publishes the playback progress and the formatted position and duration. */
class ProgressPollingCoroutine(
    private val source: DragState?,
    private val isSeeking: MutableState<Boolean>,
    private val progressState: MutableFloatState,
    private val positionText: MutableState<String>,
    private val durationText: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no source the coroutine returns at once and nothing is ever published.
        if (source == null) return

        while (true) {
            // While seeking, the drag position stays on screen instead of being overwritten by the
            // player's position.
            if (!isSeeking.value) {
                // source is typed as DragState but must also be a Player, or this cast throws.
                val currentPosition = (source as Player).getCurrentPosition()
                val totalDuration = (source as Player).getDuration()
                val safeDuration = d_2.j(totalDuration, 1L)
                val safePosition = d_2.j(currentPosition, 0L)
                val newProgress = d_2.n(safePosition.toFloat() / safeDuration, 0f, 1f)

                progressState.floatValue = newProgress
                positionText.value = formatTime(safePosition)
                durationText.value = formatTime(safeDuration)
            }

            // delay is cancellable, so cancelling the scope ends this otherwise endless loop here.
            delay(200L)
        }
    }
}
