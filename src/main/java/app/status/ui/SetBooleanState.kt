package app.status.ui

import androidx.compose.runtime.MutableState

/** Sets a Boolean state (a callback's "done" flag) to [value]. */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
