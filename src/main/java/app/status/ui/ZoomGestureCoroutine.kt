/*
 * Runs one pinch-zoom and pan gesture. After the first down, every pointer event updates the
 * shared zoom and pan state until all pointers lift. Zoom stays between 1 and 4, and pan resets to
 * zero at zoom 1.
 */
package app.status.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged

internal suspend fun AwaitPointerEventScope.zoomGestureCoroutine(
    zoomState: MutableFloatState,
    panState: MutableState<Offset>,
) {
    // The gesture starts even if another handler already consumed the down.
    awaitFirstDown(requireUnconsumed = false)
    while (true) {
        val event = awaitPointerEvent()
        val count = event.changes.count { it.pressed }
        // A single-finger drag at zoom 1 is ignored here so that other handlers can use it; once
        // zoomed in, one finger pans.
        if (count > 1 || zoomState.floatValue > 1f) {
            // For example, zoom 3.5 times a pinch factor of 1.5 gives 5.25, which is clamped to 4.
            val newZoom = (zoomState.floatValue * event.calculateZoom()).coerceIn(1f, 4f)
            val newPan = if (newZoom > 1f) panState.value + event.calculatePan() else Offset.Zero
            zoomState.floatValue = newZoom
            panState.value = newPan
            event.changes.forEach { if (it.positionChanged()) it.consume() }
        }
        if (event.changes.all { !it.pressed }) break
    }
}
