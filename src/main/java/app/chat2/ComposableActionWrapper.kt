/*
 * Holds the text and two callbacks for one confirmation dialog. When composed, it picks the dialog
 * by kind: 0 deletes a conversation, 1 unblocks, 2 blocks, 3 deletes, 4 deletes a friend, and any
 * other value shows the share confirmation.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.status.ui.ConfirmShareDialog
import app.social.ui.BlockConfirmDialog
import app.social.ui.DeleteConfirmDialog
import app.social.ui.DeleteFriendDialog
import app.social.ui.UnblockConfirmDialog

internal class ComposableActionWrapper(
    private val text: String,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val changedBits: Int,
    private val kind: Int
) {

    @Composable
    fun Content() {
        // Every branch passes the same three arguments in the same order, so a new kind only needs
        // a dialog with that signature.
        when (kind) {
            0 -> DeleteConversationDialog(text, primaryAction, secondaryAction)
            1 -> UnblockConfirmDialog(text, primaryAction, secondaryAction)
            2 -> BlockConfirmDialog(text, primaryAction, secondaryAction)
            3 -> DeleteConfirmDialog(text, primaryAction, secondaryAction)
            4 -> DeleteFriendDialog(text, primaryAction, secondaryAction)
            else -> ConfirmShareDialog(text, primaryAction, secondaryAction)
        }
    }
}
