/*
 * A double tap calls onPressStart, sets pressed and hides the tap overlay. A single tap calls
 * onRestoreSingleColumn, but only after the double-tap window has passed.
 */
package app.status.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.TapGestureCoroutine(
    onPressStart: () -> Unit,
    pressed: MutableState<Boolean>,
    showTapOverlay: MutableState<Boolean>,
    onRestoreSingleColumn: () -> Unit
) {
    detectTapGestures(
        onDoubleTap = {
            onPressStart()
            pressed.value = true
            showTapOverlay.value = false
        },
        onTap = {
            onRestoreSingleColumn()
        }
    )
}
