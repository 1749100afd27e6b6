/*
 * Draws a group's member area as a single lazy-list item and chooses between an empty-state view
 * and a member grid. Each composition reads the loading flags and the current user id from
 * uiState, so the view follows changes to that state. Taps are not handled here: they go out
 * through onMemberAction or by writing selectedMember.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.SpacingScale
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.im.GroupViewModel

/**
 * Content of one lazy-list item: an empty-state box when there are no members (loading them again, their load
 * failed with 重试, or none), otherwise a grid of member cells, 4 to 6 a row by the screen's width. A cell's tap
 * runs [onMemberAction]; where [canManage], another member's remove badge makes them [selectedMember].
 */
class GroupMembersSection(
    val members: List<GroupMemberResponse>,
    val palette: AppThemeColors,
    val uiState: State<GroupUiState>,
    val viewModel: GroupViewModel,
    val groupId: Long,
    val canManage: Boolean,
    val onMemberAction: (GroupMemberResponse) -> Unit,
    val selectedMember: MutableState<GroupMemberResponse?>
) {

    /**
     * Reading uiState.value inside this function subscribes the composition to that state, so any
     * change to the flags or to the current user recomposes the section.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (members.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
                // Retrying is checked before failure, so when both flags are set the spinner is
                // shown and the retry button stays hidden while the reload runs.
                if (uiState.value.isMembersRetrying) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(Modifier.size(24.dp), palette.primary, 2.dp)
                        Spacer(Modifier.height(8.dp))
                        Text("成员列表加载中...", color = palette.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                } else if (uiState.value.membersLoadFailed) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("成员列表加载失败", color = palette.textSecondary, style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(8.dp))
                        // 重试 fetches the members again (RetryClickLambda kind 3: GroupActionHandler's retry).
                        TextButton(GroupActionHandler(viewModel, groupId, 3)) { Text("重试", color = palette.primary) }
                    }
                } else {
                    // This text is reached only when the list is empty and neither flag is set.
                    Text("暂无成员", color = palette.textSecondary, style = MaterialTheme.typography.bodyMedium)
                }
            }
        } else {
            // One column per 70dp of screen width, kept between 4 and 6. For example, 360dp gives
            // 5 columns, 250dp gives 3 and is raised to 4, and 600dp gives 8 and is cut to 6.
            val columns = (LocalConfiguration.current.screenWidthDp / 70).coerceIn(4, 6)
            Column(
                Modifier.fillMaxWidth().padding(SpacingScale.small, SpacingScale.extraSmall),
                verticalArrangement = Arrangement.spacedBy(SpacingScale.extraSmall),
            ) {
                // Ceiling division gives the row count. For example, 9 members in 5 columns gives
                // (9 + 4) / 5 = 2 rows.
                for (row in 0 until (members.size + columns - 1) / columns) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SpacingScale.extraSmall)) {
                        for (column in 0 until columns) {
                            // Members fill the grid row by row: with 5 columns, row 1 and column 2
                            // hold index 7.
                            val index = row * columns + column
                            if (index < members.size) {
                                val member = members[index]
                                // With weight 1 in a Row, every cell gets an equal share of the
                                // row's width.
                                Box(Modifier.weight(1f)) {
                                    // The owner manages every member but themselves.
                                    val canManageMember = canManage && member.userId != uiState.value.currentUserId
                                    // The remove badge makes the member the one to remove; the cell's tap runs onMemberAction.
                                    val onSelect = remember(member) { { selectedMember.value = member } }
                                    // Keyed on the member, the state object and the callback, so
                                    // the same lambda instance is reused across recompositions
                                    // until one of these changes.
                                    val onAction = remember(member, uiState, onMemberAction) { { onMemberAction(member) } }
                                    // canManageMember applies to this member only, while canManage
                                    // passes on the viewer's overall right unchanged.
                                    GroupMemberItem(member, canManageMember, canManage, onSelect, onAction)
                                }
                            } else {
                                // The filler has the same weight as a member cell, so cells in a
                                // short last row keep the width of cells in full rows.
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }
}
