/*
 * A callback that writes a fixed reset value, chosen by caseIndex, into a Compose MutableState;
 * writing the state makes the composables that read it recompose.
 */
package app.navigation

import androidx.compose.runtime.MutableState

// Resets a screen state to the value expected for the given case index.
class ResetStateAction(val caseIndex: Int, val state: MutableState<Any?>) : () -> Unit {
    override operator fun invoke() {
        reset()
    }
    
    fun reset() {
        // Index 0 clears the state to null and 14 to an empty string, while 5, 6 and 17 to 22 set
        // true. All other listed indices and any unknown index set false, so the caller's state
        // must accept the type written.
        when (caseIndex) {
            0 -> state.value = null
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = true
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = ""
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = true
            20 -> state.value = true
            21 -> state.value = true
            22 -> state.value = true
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = false
            else -> state.value = false
        }
    }
}
