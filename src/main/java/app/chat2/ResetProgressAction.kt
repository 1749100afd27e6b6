/*
 * Wraps an action with a progress reset. Modes 0 to 2 zero the shared progress and then run the
 * action. Any other mode zeroes non-zero progress on one call and runs the action only on a call
 * where progress is already 0.
 */
package app.chat2

import androidx.compose.runtime.MutableFloatState

class ResetProgressAction(
    private val action: () -> Unit,
    private val progress: MutableFloatState,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        resetProgress()
    }

    private fun resetProgress() {
        when (mode) {
            0, 1, 2 -> {
                // Progress is cleared before the action runs, so the action observes 0f.
                progress.floatValue = 0f
                action()
            }
            // 进度已为 0 时执行动作，否则只把进度归零
            else -> {
                if (progress.floatValue == 0f) {
                    action()
                } else {
                    progress.floatValue = 0f
                }
            }
        }
    }
}
