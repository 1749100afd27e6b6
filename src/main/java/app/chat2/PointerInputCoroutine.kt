package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.DragState

/**
 * 指针输入协程
 *
 * 在 awaitPointerEventScope 中运行 LongPressToggleHandler
 */
class PointerInputCoroutine(
    private val state: DragState,
    private val scope: MutableState<*>,
    private val gestureHandler: MutableState<*>,
    private val pressed: MutableState<*>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // A new handler is built on every invocation, with null as its last argument.
        // awaitPointerEventScope suspends until the handler returns.
        val handler = LongPressToggleHandler(state, scope, gestureHandler, pressed, null)
        pointerInputScope.awaitPointerEventScope(handler)
    }
}
