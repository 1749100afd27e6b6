package app.chat2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Horizontal drag handling that updates [offsetState].
 */
class DragGestureHandler(
    private val initialOffset: Float,
    private val offsetState: MutableFloatState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Both handlers get the same initialOffset and state, so the drag updates and the drag-end
        // handling work on one shared offset.
        scope.detectHorizontalDragGestures(
            // Released past half the action width the row stays open, else it closes.
            onDragEnd = { offsetState.floatValue = if (offsetState.floatValue < -initialOffset / 2) -initialOffset else 0f },
            // The row follows the finger leftwards, from closed (0) to fully open (-initialOffset).
            onHorizontalDrag = { change, amount -> change.consume(); offsetState.floatValue = (offsetState.floatValue + amount).coerceIn(-initialOffset, 0f) },
        )
    }
}
