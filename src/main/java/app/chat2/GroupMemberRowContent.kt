package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.GroupMemberResponse

class GroupMemberRowContent(
    private val member: GroupMemberResponse,
    private val isAdminOrOwner: Boolean,
    private val isSelf: Boolean,
    private val onMemberClick: () -> Unit,
    private val onRemoveMember: () -> Unit,
) {
    /**
     * Re-runs GroupMemberItem with the stored arguments (the recomposition of one member row).
     */
    @Composable
    operator fun invoke() = GroupMemberItem(member, isAdminOrOwner, isSelf, onMemberClick, onRemoveMember)
}
