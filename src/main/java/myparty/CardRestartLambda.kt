/*
 * Holds seven values and callbacks, and on each composable invoke passes them unchanged to
 * BottomActionBarContent.
 */
package myparty

import androidx.compose.runtime.Composable

internal class CardRestartLambda(
    private val enabled: String?,
    private val title: Boolean,
    private val subtitle: String,
    private val content: (String) -> Unit,
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit,
    private val onDetails: () -> Unit,
) {
    @Composable
    fun invoke() {
        // Arguments keep the constructor's order, which must match BottomActionBarContent's
        // parameter order.
        BottomActionBarContent(enabled, title, subtitle, content, onConfirm, onDecline, onDetails)
    }
}
