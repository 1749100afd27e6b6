package app.notification

import androidx.compose.runtime.MutableState

/** Writes a remembered flag, as the setter of a `var expanded by remember { mutableStateOf(...) }` does. */
fun <T> setExpanded(state: MutableState<T>, expanded: T) {
    state.value = expanded
}
