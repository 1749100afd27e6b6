/*
 * Polls the player every 100 ms while playingState holds a non-null value and writes position over
 * duration into progress. When the loop ends, progress is reset to 0.
 */
package app.chat2

import android.media.MediaPlayer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.chat.PartyScreenUtils

suspend fun PlaybackProgressPoller(
    player: MediaPlayer,
    playingState: MutableState<*>,
    progress: MutableFloatState
) {
    while (playingState.value != null) {
        if (player.isPlaying) {
            val duration = player.duration
            val position = player.currentPosition
            // A non-positive duration gives 0f instead of a division; 1500 ms of 6000 gives 0.25.
            progress.floatValue = if (duration > 0) position.toFloat() / duration else 0f
        }
        PartyScreenUtils.delay(100)
    }
    progress.floatValue = 0f
}
