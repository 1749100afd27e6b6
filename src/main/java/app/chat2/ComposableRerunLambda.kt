/*
 * Captures every argument of a ChatInputBar call and replays them when invoked. This lets the
 * input bar be passed around as a parameterless composable lambda.
 */
package app.chat2

import androidx.compose.runtime.Composable

private class ComposableRerunLambda(
    private val text: String,
    private val selected: Boolean,
    private val maxLines: Int,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val singleLine: Boolean,
    private val visible: Boolean,
    private val timeoutMillis: Long,
    private val onChange: (String) -> Unit,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val onRetry: () -> Unit,
    private val onAction: () -> Unit
) : (@Composable () -> Unit) {
    @Composable override fun invoke() {
        // Arguments are passed by position, so this order must match ChatInputBar's parameter
        // order. Swapping fields of the same type, such as the many () -> Unit callbacks, would
        // compile but wire the wrong handler.
        ChatInputBar(text, selected, maxLines, enabled, readOnly, singleLine, visible, timeoutMillis, onChange, onClick, onLongClick, onDismiss, onConfirm, onCancel, onDelete, onRetry, onAction)
    }
}
