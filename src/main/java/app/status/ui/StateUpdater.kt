/*
 * One callback type that writes into a Compose MutableState, with `kind` choosing how the incoming
 * value is cast and stored.
 */
package app.status.ui

import androidx.compose.runtime.MutableState

class StateUpdater(
    private val kind: Int,
    private val state: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // The generic cast is unchecked, so the state must hold a String for kinds 0 and 4, a Long
        // for kind 3, and a Boolean for every other kind.
        when (kind) {
            0 -> (state as MutableState<String>).value = value as String
            // Failure callbacks: the flag is cleared whatever the error was.
            1 -> (state as MutableState<Boolean>).value = false
            2 -> (state as MutableState<Boolean>).value = false
            // Any Number is accepted: an Int 42 is stored as 42L, and a Double 3.9 becomes 3.
            3 -> (state as MutableState<Long>).value = (value as Number).toLong()
            4 -> (state as MutableState<String>).value = value as String
            else -> (state as MutableState<Boolean>).value = value as Boolean
        }
    }
}
