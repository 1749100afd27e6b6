/*
 * Runs forever, once per frame. It moves each particle by velocity times elapsed milliseconds
 * times 0.1, pulses its alpha, resets any particle past y 1.1, and then stores the frame time in
 * state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import kotlin.math.sin

class ParticleFrameLoop(
    private val particles: List<FeedBody>,
    private val state: MutableState<Any?>,
) {
    suspend fun run() {
        var lastFrame = 0L
        while (true) {
            withFrameMillis { frameTime ->
                if (lastFrame != 0L) {
                    val delta = frameTime - lastFrame
                    particles.forEach { p ->
                        p.x += p.baseVx * delta * 0.1f
                        p.y += p.baseVy * delta * 0.1f
                        // With alphaBuilder 1.5 and a sine of 1 this gives 1.5, which is clamped
                        // to 1.
                        p.currentAlpha = (
                            p.alphaBuilder * (
                                0.5f +
                                    0.5f *
                                    sin((frameTime * p.alphaSpeed) + p.alphaPhase)
                                )
                            ).coerceIn(0f, 1f)
                        if (p.y > 1.1f) {
                            p.reset()
                        }
                    }
                    state.value = frameTime
                }
                lastFrame = frameTime
            }
        }
    }
}
