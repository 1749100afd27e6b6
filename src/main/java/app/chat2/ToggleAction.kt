/*
 * A callable that starts or toggles ExoPlayer playback, then increments a Compose state counter so
 * that UI reading it recomposes.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class ToggleAction(
    val player: ExoPlayer,
    val refreshTick: MutableState<Int>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 always plays; any other value toggles.
        when (kind) {
            0 -> {
                player.play()
                refreshTick.value = refreshTick.value + 1
            }
            else -> {
                // Pause only while actually playing, otherwise start playback
                if (player.playbackState == Player.STATE_READY && player.playWhenReady &&
                    player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                ) {
                    // The player counts as playing only when it is ready, playWhenReady is set and
                    // nothing suppresses it. A buffering player therefore gets play(), not
                    // pause().
                    player.pause()
                } else {
                    player.play()
                }
                refreshTick.value = refreshTick.value + 1
            }
        }
    }
}
