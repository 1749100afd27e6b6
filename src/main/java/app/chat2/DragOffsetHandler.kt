/*
 * Accumulates drag deltas into a shared offset state.
 */
package app.chat2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange

public class DragOffsetHandler(
    private val maxOffset: Float,
    private val offsetState: MutableFloatState
) {
    public operator fun invoke(change: PointerInputChange, dragAmount: Float) {
        // With maxOffset 100 and offset -90, a drag of -30 gives -100. maxOffset must not be
        // negative, or coerceIn throws.
        offsetState.floatValue = (offsetState.floatValue + dragAmount).coerceIn(-maxOffset, 0.0F)
    }
}
