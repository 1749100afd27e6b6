package app.status.ui

import androidx.compose.runtime.MutableState

/**
 * Sets [visibleState] and then runs [callback]; [mode] picks the variant.
 * Mode 3 only runs the callback when the flag was not yet set, the default mode
 * sets the flag to true, and every other mode sets it to false first.
 */
internal class ResetAndInvokeAction(
    private val callback: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            1 -> { visibleState.value = false; callback() }
            2 -> { visibleState.value = false; callback?.invoke() }
            3 -> { if (!visibleState.value) { visibleState.value = true; callback() } }
            0 -> { visibleState.value = false; callback() }
            4 -> { visibleState.value = false; callback?.invoke() }
            5 -> { visibleState.value = false; callback?.invoke() }
            else -> { visibleState.value = true; callback() }
        }
    }
}
