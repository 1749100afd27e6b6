package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.social.ui.GroupItem
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupResponse
import com.alderex.ui.im.GroupViewModel

/**
 * Written from GroupListContent's call: one row of GroupViewModel's group list (kind 0), the group's
 * row as the friend list draws it (GroupItem); a tap loads that group's details (GroupViewModel.loadGroup).
 */
class GroupListItemContent(
    private val groups: List<GroupResponse>,
    private val colors: AppThemeColors,
    private val state: State<GroupUiState>,
    private val viewModel: GroupViewModel,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val group = groups[index]
        GroupItem(group) { viewModel.loadGroup(group.id) }
    }
}
