/*
 * Keyboard action that ignores its scope and moves focus to the next focusable element below the
 * current one.
 */
package app.ui.screens

class MoveFocusDownAction(
    private val focusManager: androidx.compose.ui.focus.FocusManager,
) : (androidx.compose.foundation.text.KeyboardActionScope) -> Unit {
    override fun invoke(receiver: androidx.compose.foundation.text.KeyboardActionScope) {
        val manager = focusManager
        manager.moveFocus(androidx.compose.ui.focus.FocusDirection.Down)
    }
}
