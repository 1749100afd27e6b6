/*
 * Pointer-input block that listens for taps and passes each tap's offset to a StateUpdateLambda
 * built over the pressed and offset states with code 0.
 */
package app.chat2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureLambda(
    private val pressedState: MutableState<Boolean>,
    private val offsetState: MutableState<Offset>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // The casts widen only the declared type, and the same state objects are handed over.
        // detectTapGestures keeps suspending until the pointer input is cancelled.
        pointerScope.detectTapGestures(onTap = StateUpdateLambda(pressedState as MutableState<Any?>, offsetState as MutableState<Any?>, 0))
    }
}
