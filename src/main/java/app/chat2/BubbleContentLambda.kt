/*
 * Captures the shutter button's arguments when constructed so the button can later be drawn by
 * invoking the object during composition.
 */
package app.chat2

import androidx.compose.runtime.Composable

/** 调用 ShutterButton 的 Composable Lambda */
internal class BubbleContentLambda(
    private val visible: Boolean,
    private val tonalElevation: Float,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    
    @Composable
    operator fun invoke() {
        // Arguments go through in constructor order; all fields are fixed vals, so changing
        // visibility or elevation needs a new instance.
        ShutterButton(visible, tonalElevation, onClick, onLongClick, onDismiss)
    }
}
