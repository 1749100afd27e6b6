/*
 * A no-argument callback that writes a default of false, "", true or null into the shared state,
 * as stateIndex picks.
 */
package app.chat2

// Resets the captured state to the default chosen by stateIndex.
internal class ResetStateLambda(
    private val stateIndex: Int,
    private val state: androidx.compose.runtime.MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        resetState()
    }

    private fun resetState() {
        when (stateIndex) {
            // Any index not listed, such as 0, 1 or 16, resets to null.
            2, 3, 4, 5, 6, 7, 8, 9, 12, 13, 15, 21, 27, 28 -> state.value = false
            10 -> state.value = ""
            11, 14, 20, 26 -> state.value = true
            else -> state.value = null
        }
    }
}
