/*
 * Holds a group id, a user id, nine event callbacks and a GroupViewModel from construction, and
 * each time invoke is composed passes them unchanged to GroupDetailScreen, so the object serves as
 * a stored composable body for that screen.
 */
package app.chat2

import androidx.compose.runtime.Composable

import app.group.GroupDetailScreen
import com.alderex.ui.im.GroupViewModel

/** Draws the group detail screen with the captured arguments. */
class GroupScreenContent(
    private val groupId: Long,
    private val userId: Long,
    private val onBack: () -> Unit,
    private val onMemberClick: (Any?, Any?) -> Unit,
    private val onInviteClick: () -> Unit,
    private val onMemberAction: (Any?, Any?) -> Unit,
    private val onNameChange: (Any?) -> Unit,
    private val onNoticeChange: (Any?) -> Unit,
    private val onRemoveMember: (Any?) -> Unit,
    private val onLeaveGroup: () -> Unit,
    private val onDismissGroup: () -> Unit,
    private val viewModel: GroupViewModel,
) {

    @Composable
    fun invoke() {
        // Arguments go by position in declaration order, so reordering the fields or the screen's
        // parameters changes which callback receives which event.
        GroupDetailScreen(
            groupId, userId, onBack, onMemberClick, onInviteClick, onMemberAction,
            onNameChange, onNoticeChange, onRemoveMember, onLeaveGroup, onDismissGroup, viewModel,
        )
    }
}
