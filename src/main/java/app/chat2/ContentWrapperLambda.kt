/*
 * Shows one of two group text dialogs with the same callbacks: kind 0 opens the announcement
 * editor, and any other kind opens the group name editor.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.coroutine.utils.GroupDialogs

@Composable
internal fun ContentWrapperLambda(kind: Int, text: String, onChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) { when (kind) { 0 -> GroupDialogs.showEditAnnouncementDialog(text, onChange, onConfirm, onDismiss) else -> GroupDialogs.showEditGroupNameDialog(text, onChange, onConfirm, onDismiss) } }
