/*
 * A lazy list item that shows the group conversation's pinned and muted flags, read from the
 * current UI state on each recomposition.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.alderex.ui.im.GroupViewModel

class GroupDetailItem(
    private val itemContent: (Any?) -> Unit,
    private val groupId: Long,
    private val state: State<GroupUiState>,
    private val viewModel: GroupViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The two GroupActionHandlers differ only in code 1 or 2 and are rebuilt on every
        // recomposition. The LongCallbackAction is remembered, keyed on itemContent and groupId.
        GroupConversationManagementSection(state.value.groupConversationIsPinned, state.value.groupConversationIsMuted, GroupActionHandler(viewModel, groupId, 1), GroupActionHandler(viewModel, groupId, 2), remember(itemContent, groupId) { LongCallbackAction(groupId, 2, itemContent) })
    }
}
