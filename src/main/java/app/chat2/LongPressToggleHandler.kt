/*
 * Turns a pointer press into either a tap toggle or a hold for 2x speed on an ExoPlayer. A press
 * starts when the first change is down. Holding it for 500 ms sets speed 2.0, keeps the pitch and
 * sets isLongPressed; the release after that restores 1.0 and clears the flag. A release before
 * 500 ms flips toggled, and clickCount goes up when toggled turns on. pressStartMillis and
 * longPressFired are reset on every press and read throughout the inner loop.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer

class LongPressToggleHandler(
    private val view: ExoPlayer?,
    private val isLongPressed: MutableState<Boolean>,
    private val toggled: MutableState<Boolean>,
    private val clickCount: MutableState<Int>
) {
    private var pressStartMillis = 0L
    /**
     * 0 until the 2x speed has been applied in the current press, then 1.
     */
    private var longPressFired = 0

    suspend fun AwaitPointerEventScope.handle() {
        while (true) {
            val event = awaitPointerEvent()
            if (event.changes.firstOrNull()?.pressed == true) {
                pressStartMillis = System.currentTimeMillis()
                longPressFired = 0

                // Wait for up or long press threshold
                while (true) {
                    // Until the long press fires, the wait ends at 500 ms, so a finger held still
                    // also reaches 2x speed (null: no event came by then).
                    val nextEvent = if (longPressFired == 1) awaitPointerEvent()
                        else withTimeoutOrNull(500 - (System.currentTimeMillis() - pressStartMillis)) { awaitPointerEvent() }
                    // A timeout counts as exactly 500 ms; otherwise this is the real time since
                    // the press, so a release at 320 ms gives 320 and counts as a tap.
                    val holdDuration = if (nextEvent == null) 500L else System.currentTimeMillis() - pressStartMillis
                    if (nextEvent == null || nextEvent.changes.any { it.pressed }) {
                        if (longPressFired == 0 && holdDuration >= 500) {
                            view?.let { player ->
                                val activeInterp = player.playbackParameters
                                player.playbackParameters = PlaybackParameters(2.0f, activeInterp.pitch)
                            }
                            longPressFired = 1
                            isLongPressed.value = true
                            continue
                        }

                        // Once 2x is on, further moves are ignored until every pointer is up.
                        if (longPressFired == 1) continue
                    } else {
                        if (longPressFired == 1) {
                            view?.let { player ->
                                val activeInterp = player.playbackParameters
                                player.playbackParameters = PlaybackParameters(1.0f, activeInterp.pitch)
                            }
                            isLongPressed.value = false
                        } else if (holdDuration < 500) {
                            toggled.value = !toggled.value
                            if (toggled.value) {
                                clickCount.value++
                            }
                        }
                        break
                    }
                }
            }
        }
    }
}
