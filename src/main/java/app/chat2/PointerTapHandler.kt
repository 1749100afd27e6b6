/*
 * Bridges a pointer input block to SwipeGestureAwaiter: it opens an event scope on the given
 * PointerInputScope and runs awaitSwipe with the captured states and four callbacks as its
 * receiver.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input block that hands the gesture handling to [SwipeGestureAwaiter].
 */
internal class PointerTapHandler(
    val expanded: MutableState<Offset>,
    val dragOffset: MutableState<GestureResult>,
    val onTap: Function0<Unit>,
    val onLongPress: Function0<Unit>,
    val onDrag: Function0<Unit>,
    val onRelease: Function0<Unit>
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // The event scope is needed because awaitSwipe reads pointer events, and this call returns
        // when awaitSwipe does.
        scope.awaitPointerEventScope {
            with(SwipeGestureAwaiter(
                expanded,
                dragOffset,
                onTap,
                onLongPress,
                onDrag,
                onRelease
            )) { awaitSwipe() }
        }
    }
}
