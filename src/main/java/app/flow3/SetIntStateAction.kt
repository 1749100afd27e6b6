package app.flow3

import androidx.compose.runtime.MutableIntState

class SetIntStateAction(
    private val value: Int,
    private val intState: MutableIntState,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Every mode, including unknown ones, writes value to intState, so mode never changes the
     * result.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                this.intState.intValue = value
            }
            1 -> {
                this.intState.intValue = value
            }
            2 -> this.intState.intValue = value
            else -> this.intState.intValue = value
        }
    }
}
