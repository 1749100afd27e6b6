/*
 * Installs horizontal drag detection on a pointer input scope, sending the drag start and each
 * horizontal drag step to separate handlers that share one DragState and offset state.
 */
package app.chat2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.flow.DispatchingLambda
import app.drag.DragState
import app.ui.screens.ComposeLambda

/**
 * 水平拖拽处理器：检测水平拖拽手势，分别处理拖拽开始和拖拽过程。
 */
class HorizontalDragHandler(
    private val dragState: DragState,
    private val offsetState: MutableFloatState,
) {
    suspend fun handle(pointerScope: PointerInputScope) {
        // detectHorizontalDragGestures keeps waiting for gestures until its coroutine is
        // cancelled, so handle does not return while the pointer input is active.
        pointerScope.detectHorizontalDragGestures(
            onDragStart = DispatchingLambda(pointerScope, dragState, offsetState, 12),
            onHorizontalDrag = ComposeLambda(pointerScope, dragState, offsetState, 4),
        )
    }
}
