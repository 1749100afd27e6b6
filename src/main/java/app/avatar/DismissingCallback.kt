/*
 * A no-argument callback that changes a shared MutableState and then calls an optional callback;
 * kind picks the new state value, the order of the two steps, and whether a null callback is
 * allowed.
 */
package app.avatar

import androidx.compose.runtime.MutableState
import app.notification.setExpanded

internal class DismissingCallback(
    private val callback: (() -> Unit)?,
    private val state: MutableState<Boolean?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        dismiss()
    }

    private fun dismiss() {
        when (kind) {
            0, 7, 9, 11, 13, 14, 15, 17, 21, 25, 27 -> {
                state.value = false
                // With !!, a null callback throws NullPointerException here; only the group with a
                // safe call tolerates null.
                callback!!()
            }
            1, 2, 3, 4 -> {
                setExpanded(state, false)
                callback!!()
            }
            5, 6, 8, 10, 12, 18, 19, 20, 24, 26 -> {
                state.value = false
                callback?.invoke()
            }
            22 -> {
                state.value = null
                callback!!()
            }
            28 -> {
                // Only this kind calls the callback before changing the state.
                callback!!()
                state.value = false
            }
            else -> {
                // Kinds not listed above, such as 16 or 23, set the state to true.
                state.value = true
                callback!!()
            }
        }
    }
}
