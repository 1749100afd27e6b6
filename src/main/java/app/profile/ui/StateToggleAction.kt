/*
 * When invoked, maps an integer action code to a write on a nullable Boolean state: codes 0, 21
 * and 26 flip it, 1 sets it to null, 10 to 12 set it to true, and every other code sets it to
 * false.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import app.status.ui.tabs

internal class StateToggleAction(private val action: Int, private val state: MutableState<Boolean?>) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            // Flipping uses !!, so the state must be non-null before any flipping code runs, or
            // invoke throws NullPointerException.
            0 -> state.value = !state.value!!
            1 -> state.value = null
            10 -> state.value = true
            11 -> state.value = true
            12 -> state.value = true
            21 -> state.value = !state.value!!
            22 -> {
                tabs
                state.value = false
            }
            26 -> state.value = !state.value!!
            else -> state.value = false
        }
    }
}
