/*
 * Private composable that passes its eight arguments straight to PendingTabContent, in the same
 * order, with no state or logic of its own.
 */
package app.social.ui

import androidx.compose.runtime.Composable

@Composable
private fun DeferredContentInvoker(
    items: List<FriendRequestUi?>,
    selectedItems: List<FriendRequestUi?>,
    enabled: Boolean,
    onItemClick: (Long) -> Unit,
    content: (String, Long) -> Unit,
    onDismiss: (FriendRequestUi?) -> Unit,
    onConfirm: (FriendRequestUi?) -> Unit,
    onCancel: (FriendRequestUi?) -> Unit,
) {
    // Arguments are positional, and onDismiss, onConfirm and onCancel share one function type, so
    // reordering parameters would silently swap callbacks.
    PendingTabContent(
        items,
        selectedItems,
        enabled,
        onItemClick,
        content,
        onDismiss,
        onConfirm,
        onCancel,
    )
}
