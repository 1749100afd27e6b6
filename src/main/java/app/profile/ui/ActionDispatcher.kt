/*
 * Adapts a value held in a MutableState into a no-argument callback, with index choosing how
 * state.value is cast or converted before it is passed on. Index 3 instead resets the state to
 * false and passes the fixed string "service".
 */
package app.profile.ui

import androidx.compose.runtime.MutableState

class ActionDispatcher(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Indexes 2 and 4 need a non-null value of the matching type: index 2 with "  ab " passes
        // "ab", and index 4 with 3.7 passes 3.
        when (index) {
            0 -> callback(state.value as Int?)
            1 -> callback(state.value as List<*>?)
            2 -> callback((state.value as String).trim())
            3 -> {
                state.value = false
                callback("service")
            }
            4 -> callback((state.value as Number).toInt())
            else -> callback(state.value as String?)
        }
    }
}
