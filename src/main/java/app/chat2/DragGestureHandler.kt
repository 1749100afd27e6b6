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
            onDragEnd = DragEndHandler(initialOffset, offsetState),
            onHorizontalDrag = HorizontalDragHandler(initialOffset, offsetState),
        )
    }
}
