/*
 * Follows a press, drag and release of the first pointer, then calls one of three callbacks chosen
 * by how far the finger moved from where it went down. Offset and result are kept in state owned
 * by the caller, so the UI can read the current classification during the drag.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.dp

internal class SwipeGestureAwaiter(
    private val offsetState: MutableState<Offset>,
    private val gestureState: MutableState<GestureResult>,
    private val onDragStart: () -> Unit,
    private val onUpCancel: () -> Unit,
    private val onRightUpToText: () -> Unit,
    private val onNormalRelease: () -> Unit
) {
    suspend fun AwaitPointerEventScope.awaitSwipe() {
        while (true) {
            val down = awaitPointerEvent().changes.firstOrNull()
            if (down?.pressed ?: false) {
                // The press point is stored once, and every later delta is measured from it.
                offsetState.value = down!!.position
                gestureState.value = GestureResult.NORMAL
                onDragStart()
                while (true) {
                    val move = awaitPointerEvent().changes.firstOrNull()
                    // The drag ends on release or when an event has no change, keeping the last
                    // classification.
                    if (!(move?.pressed ?: false)) break
                    val deltaX = move!!.position.x - offsetState.value.x
                    val deltaY = move.position.y - offsetState.value.y
                    // At 2x density, "up" means deltaY below -100 px and "sideways" means more
                    // than 60 px: deltaY -120 with deltaX -70 gives UP_CANCEL.
                    val thresholdUp = -50.dp.toPx()
                    val thresholdSide = 30.dp.toPx()
                    // An upward drag picks an action by its horizontal direction
                    gestureState.value = when {
                        deltaY < thresholdUp && deltaX < -thresholdSide -> GestureResult.UP_CANCEL
                        deltaY < thresholdUp && deltaX > thresholdSide -> GestureResult.RIGHT_UP_TO_TEXT
                        else -> GestureResult.NORMAL
                    }
                }
                when (gestureState.value) {
                    GestureResult.NORMAL -> onNormalRelease()
                    GestureResult.UP_CANCEL -> onUpCancel()
                    GestureResult.RIGHT_UP_TO_TEXT -> onRightUpToText()
                    else -> {}
                }
                // Reset so the next press starts from NORMAL.
                gestureState.value = GestureResult.NORMAL
            }
        }
    }
}
