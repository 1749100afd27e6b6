/*
 * No-argument callback that asks the given FocusManager to move focus to the next element below.
 */
package app.profile.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownAction(private val focusManager: FocusManager) : Function0<Unit> {
    override fun invoke() {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
