/*
 * Listens for taps on a pointer input scope. Each tap clears focus and hides the software
 * keyboard, and the hide is skipped when no keyboard controller was given. The call stays
 * suspended while the pointer input coroutine is active.
 */
package app.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class TapGestureContinuation(private val focusManager: FocusManager,     private val keyboardController: SoftwareKeyboardController?) {
    
    suspend operator fun invoke(scope: PointerInputScope) 
    {
        // 监听点击手势，点击时交给焦点与键盘的处理逻辑
        scope.detectTapGestures(onTap = { focusManager.clearFocus(); keyboardController?.hide() })
    }
}
