/*
 * Passes its eight arguments unchanged and in the same order to showInviteMemberSheet. Several
 * Boolean and lambda parameters share a type, so a swapped order would still compile.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.coroutine.utils.GroupDialogs.showInviteMemberSheet
import com.alderex.data.remote.model.FriendInfo

@Composable
fun GroupMemberListContentWrapper(
    items: List<FriendInfo>,
    selectedIds: Set<Long>,
    expandedIds: Set<Long>,
    enabled: Boolean,
    editable: Boolean,
    onItemClick: (Long) -> Unit,
    onAdd: () -> Unit,
    onRemove: () -> Unit
) {
    showInviteMemberSheet(
        items,
        selectedIds,
        expandedIds,
        enabled,
        editable,
        onItemClick,
        onAdd,
        onRemove
    )
}
