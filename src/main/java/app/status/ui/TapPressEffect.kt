/*
 * Listens for taps on a pointer-input scope and passes double taps to a ZoomToggle built from the
 * two press states.
 */
package app.status.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * detectTapGestures keeps running until the calling coroutine is cancelled.
 */
suspend fun TapPressEffect(
    pointerInputScope: PointerInputScope,
    pressOffset: MutableFloatState,
    pressedState: MutableState<Offset>
) {
    //拿状态变量 + 处理双击事件回调
    pointerInputScope.detectTapGestures(onDoubleTap = ZoomToggle(pressOffset, pressedState))
}
