/*
 * Keyboard action that uses the focus manager it holds to advance input focus to the field below.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * 键盘操作：将焦点移到下方的输入框
 *
 * @property focusManager FocusManager focusManager
 */
internal class MoveFocusDownAction2 internal constructor(
    internal val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(value: KeyboardActionScope) {
        // moveFocus returns whether focus moved; that result is ignored, so nothing happens when
        // no focusable field lies below.
        this.focusManager.moveFocus(FocusDirection.Down);
    }
}
