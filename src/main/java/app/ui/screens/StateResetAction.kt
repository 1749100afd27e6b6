/*
 * Sets one MutableState to a value fixed by kind when called with no arguments. The value can be a
 * string label, true, false, null, the negation of the current flag, or an expand flag set through
 * setExpanded. The invoke method always returns Unit.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.flow3.tabs
import app.notification.setExpanded
import java.lang.AutoCloseable

class StateResetAction(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : () -> Any? {

    override fun invoke(): Any? {
        resetState()
        return Unit
    }

    private fun resetState() {
        when (kind) {
            0 -> state.value = "service"
            1 -> state.value = "privacy"
            2, 3 -> {
                val brush = backgroundBrush
                state.value = false
            }
            5 -> setExpanded(state as MutableState<Boolean>, true)
            6 -> setExpanded(state as MutableState<Boolean>, false)
            7 -> {
                val tabList = tabs
                state.value = null
            }
            8 -> {
                // Close the held resource before dropping it.
                val value = state.value as AutoCloseable?
                if (value != null) {
                    // The resource is closed before the reference is cleared, so it is not left
                    // open after the state stops holding it.
                    value.close()
                }
                state.value = null
            }
            // The state must already hold a Boolean. A null or any other type throws on the cast.
            9 -> state.value = !(state.value as Boolean)
            14, 22, 23 -> state.value = true
            18, 19, 20, 21 -> state.value = null
            else -> state.value = false
        }
    }
}
