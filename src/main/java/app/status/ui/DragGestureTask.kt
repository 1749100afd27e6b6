/*
 * Hands the shared offset and position states to zoomGestureCoroutine for each pointer gesture in
 * turn. awaitEachGesture restarts it after every gesture until the scope is cancelled.
 */
package app.status.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.DragGestureTask(
    dragOffset: MutableFloatState,
    dragging: MutableState<Offset>,
) {
    awaitEachGesture { zoomGestureCoroutine(dragOffset, dragging) }
}
