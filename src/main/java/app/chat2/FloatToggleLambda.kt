package app.chat2

import androidx.compose.runtime.MutableFloatState

class FloatToggleLambda(
    val threshold: Float,
    val offsetState: MutableFloatState,
) : Function0<kotlin.Unit> {

    override fun invoke() {
        val current = offsetState.floatValue
        // Snaps fully open past 30% of the threshold, otherwise closes
        val next = if (current < -threshold * 0.3f) -threshold else 0f
        offsetState.floatValue = next.toFloat()
    }
}
