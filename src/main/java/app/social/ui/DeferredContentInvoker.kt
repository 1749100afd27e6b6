package app.social.ui

import androidx.compose.runtime.Composable

@Composable
private fun DeferredContentInvoker(
    items: List<Any?>,
    selectedItems: List<Any?>,
    enabled: Boolean,
    onItemClick: (Any?) -> Unit,
    content: (Any?, Any?) -> Unit,
    onDismiss: (Any?) -> Unit,
    onConfirm: (Any?) -> Unit,
    onCancel: (Any?) -> Unit,
) {
    // Every argument is passed through unchanged under the same name. This wrapper adds no logic
    // of its own.
    pendingTabContent(
        items = items,
        selectedItems = selectedItems,
        enabled = enabled,
        onItemClick = onItemClick,
        content = content,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
        onCancel = onCancel,
    )
}
