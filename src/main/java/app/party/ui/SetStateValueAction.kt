/*
 * Acts as a no-argument click action that writes its captured value into the given state when
 * invoked.
 */
package app.party.ui

import androidx.compose.runtime.MutableState

private class SetStateValueAction(
    private val value: Int,
    private val state: MutableState<Int>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1, 2 -> state.value = value
            else -> state.value = value
        }
    }
}
