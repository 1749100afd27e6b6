/*
 * A zero-argument callback that changes one MutableState chosen by actionId. Ids 1 and 2 clear the
 * state to null, 3 inverts a Boolean, ids 6 to 8 pass false to setBooleanState, and every other id
 * sets false.
 */
package app.status.ui

import androidx.compose.runtime.MutableState

    class ToggleStateAction(private val actionId: Int, private val state: MutableState<Any?>) : () -> Unit {
        override fun invoke() {
            when (actionId) {
                0 -> state.value = false
                1 -> state.value = null
                2 -> state.value = null
                // This throws if the state holds anything other than a Boolean, including null.
                3 -> state.value = !(state.value as Boolean)
                4 -> state.value = false
                5 -> state.value = false
                6 -> setBooleanState(state as MutableState<Boolean>, false)
                7 -> setBooleanState(state as MutableState<Boolean>, false)
                8 -> setBooleanState(state as MutableState<Boolean>, false)
                9 -> state.value = false
                else -> state.value = false
            }
        }
    }
