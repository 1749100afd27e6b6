/*
 * Draws one top-bar icon button: the leading one when showLeading is true, otherwise the trailing
 * one, each with its own tint, index and icon.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

public class ChatTopBarActions(
    private val showLeading: Boolean,
    private val leadingAction: ((Any) -> Unit)?,
    private val leadingTint: Long,
    private val trailingAction: ((Any) -> Unit)?,
    private val trailingTint: Long
) {
    @Composable
    public operator fun invoke(scope: RowScope) {
        if (showLeading) {
            // A null handler on the chosen side draws nothing, and the other side is not shown
            // instead.
            leadingAction?.let { handler ->
                val onClick = remember(handler, leadingTint) { LongCallbackAction(leadingTint, 0, handler) }
                IconButton(onClick = onClick, content = GroupTitleContent.leadingIcon)
            }
        } else {
            trailingAction?.let { handler ->
                val onClick = remember(handler, trailingTint) { LongCallbackAction(trailingTint, 1, handler) }
                IconButton(onClick = onClick, content = GroupTitleContent.trailingIcon)
            }
        }
    }
}
