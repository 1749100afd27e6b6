/*
 * Builds the group detail screen as content for a lazy list. An instance stands in for a
 * LazyListScope-to-Unit lambda, and invoke adds one item per section in a fixed top-to-bottom
 * order. Which sections appear depends on isOwner and on groupConversationExists, read from
 * uiState. All state and callbacks come in through the constructor and are passed unchanged to the
 * section composables.
 */
package app.chat2

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alderex.data.remote.model.GroupMemberResponse
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

/**
 * Holds every value the sections need so the whole list body can be handed over as a single
 * function object.
 */
internal class GroupDetailLazyContent(
    private val isOwner: Boolean,
    private val groupDetail: GroupDetailResponse,
    private val isMember: Boolean,
    private val uiState: State<GroupUiState>,
    private val listState: ManagedActivityResultLauncher<String, Uri?>,
    private val onAction: (Long, String?) -> Unit,
    private val groupId: Long,
    private val viewModel: GroupViewModel,
    private val showDialog: MutableState<Boolean>,
    private val onMemberClick: (Long, GroupDetailResponse) -> Unit,
    private val onInvite: (Any?) -> Unit,
    private val onMute: (Long) -> Unit,
    private val colors: AppThemeColors,
    private val searchQuery: MutableState<Boolean>,
    private val members: List<GroupMemberResponse>,
    private val onRemove: (GroupMemberResponse) -> Unit,
    private val isEditing: MutableState<GroupMemberResponse?>,
    private val selectedTab: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val scope: LazyListScope = p1
        scope.item {
            // The header receives the result launcher (String input, nullable Uri result) under
            // the name listState.
            GroupDetailHeaderItem(groupDetail, isMember, uiState, listState, onAction, groupId)
        }
        // GroupDetailSlot bundles the announcement's inputs, and AnnouncementItem is called with
        // that slot as its receiver.
        scope.item { with(GroupDetailSlot(groupDetail, isOwner, viewModel, showDialog)) { AnnouncementItem() } }
        // Owner-only item
        if (isOwner) {
            scope.item {
                GroupDetailItemContent(onMemberClick, groupId, groupDetail)
            }
        }
        // Shown only while the group conversation exists
        val convExists = uiState.value.groupConversationExists
        // uiState.value is read while invoke runs, not inside an item, so this item is only added
        // or removed when the list content is rebuilt.
        if (convExists) {
            scope.item {
                with(GroupDetailItem(onInvite, groupId, uiState, viewModel)) { invoke() }
            }
        }

        // Added for every viewer, whatever their ownership or membership.
        scope.item { GroupItemContent(onMute, groupId) }

        // Member count header
        scope.item {
            GroupMemberCountHeader(groupDetail, colors, isOwner, viewModel, searchQuery)
        }

        scope.item {
            // GroupMembersSection is constructed and then called with the item's own scope (this)
            // as its argument.
            GroupMembersSection(members, colors, uiState, viewModel, groupId, isMember, onRemove, isEditing)(this)
        }

        scope.item {
            // Always the final item in the list.
            GroupDetailExitItem(isOwner, colors, selectedTab, expanded)
        }
    }
}
