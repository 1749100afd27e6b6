/*
 * After a press ends, by release or cancel, calls the long-press callback if the press lasted at
 * least 500 ms.
 */
package app.chat2

import androidx.compose.foundation.gestures.PressGestureScope

internal suspend fun PressGestureScope.PressTimeoutHandler(
    onLongPress: () -> Unit
) {
    val start = System.currentTimeMillis()
    val minDuration = 500L
    tryAwaitRelease()
    if (System.currentTimeMillis() - start >= minDuration) {
        onLongPress()
    }
}
