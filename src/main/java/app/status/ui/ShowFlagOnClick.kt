/*
 * Click callback that sets stateHolder to true only when isEnabled is true; it never sets it back
 * to false.
 */
package app.status.ui

import androidx.compose.runtime.MutableState

internal class ShowFlagOnClick(
    private val isEnabled: Boolean,
    private val stateHolder: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (isEnabled) setBooleanState(stateHolder, true)
    }
}
