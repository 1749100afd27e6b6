package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

/**
 * 指针输入协程
 *
 * 在 awaitPointerEventScope 中运行 LongPressToggleHandler
 */
class PointerInputCoroutine(
    private val state: ExoPlayer?,
    private val scope: MutableState<Boolean>,
    private val gestureHandler: MutableState<Boolean>,
    private val pressed: MutableState<Int>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // A new handler is built on every invocation.
        // awaitPointerEventScope suspends until the handler returns.
        val handler = LongPressToggleHandler(state, scope, gestureHandler, pressed)
        pointerInputScope.awaitPointerEventScope { with(handler) { handle() } }
    }
}
