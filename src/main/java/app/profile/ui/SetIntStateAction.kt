/*
 * When the text is non-empty, this action sets the int state to 1 for kind 0 or to 2 for any other
 * kind; when the text is empty, it leaves the int state unchanged.
 */
package app.profile.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SetIntStateAction(
    private val text: MutableState<String>,
    private val intState: MutableIntState,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> if (text.value.length > 0) intState.intValue = 1
            else -> if (text.value.length > 0) intState.intValue = 2
        }
    }
}
