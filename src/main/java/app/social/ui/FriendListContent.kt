/*
 * Picks the body of the refresh area from the current FriendListUiState and network state: a
 * shimmer while loading, an error view, one of two empty views, or the grouped friend list.
 * Branches are tested in order and the first match wins, so an error with friends already loaded
 * skips the error view and still shows the list.
 */
package app.social.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.compose.widgets.EmptyStateView
import app.compose.widgets.ErrorStateView
import app.compose.widgets.NetworkErrorKind
import app.compose.widgets.ShimmerLoadingView
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.social.FriendListViewModel

/** 下拉刷新区域内的好友列表正文 */
internal class FriendListRefreshContent(
    private val viewModel: FriendListViewModel,
    private val onAddFriend: () -> Unit,
    private val listState: LazyListState,
    private val onFriendClick: (FriendInfo) -> Unit,
    private val onFriendAction: (Long, String) -> Unit,
    private val uiState: State<FriendListUiState>,
    private val networkState: State<Boolean>
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
            when {
                uiState.value.isLoading -> {
                    ShimmerLoadingView()
                }
                uiState.value.error != null && uiState.value.friends.isEmpty() -> {
                    // An offline network state maps to NETWORK_OFFLINE; any error while online is
                    // shown as SERVER_ERROR.
                    val errorKind = if (!networkState.value) NetworkErrorKind.NETWORK_OFFLINE else NetworkErrorKind.SERVER_ERROR
                    ErrorStateView(errorKind = errorKind, false, onRetry = DrinkingStatusContent(viewModel, 23))
                }
                // Requires blank search text, where whitespace alone counts as blank, so an
                // account with no friends or groups gets the add-friend prompt.
                !uiState.value.isLoading && uiState.value.searchQuery.isBlank() && uiState.value.friends.isEmpty() && uiState.value.groups.isEmpty() && uiState.value.error == null -> {
                    EmptyStateView(
                        icon = Icons.Default.PersonAdd,
                        title = "还没有酒友",
                        actionText = "添加酒友",
                        onActionClick = onAddFriend
                    )
                }
                // With search text present, emptiness is judged on the filtered friends and
                // groups, not on the full lists.
                !uiState.value.isLoading && !uiState.value.searchQuery.isBlank() && uiState.value.filteredFriends().isEmpty() && uiState.value.filteredGroups().isEmpty() && uiState.value.error == null -> {
                    EmptyStateView(
                        icon = Icons.Default.Search,
                        title = "未找到匹配酒友",
                        actionText = "添加酒友",
                        onActionClick = onAddFriend
                    )
                }
                else -> {
                    // Friends are bucketed by friendLevel and keep their filtered order inside
                    // each bucket, with the highest level first: levels 1, 3, 2, 3 give keys 3, 2,
                    // 1, and both level-3 friends fall under 3.
                    val groupedFriends = uiState.value.filteredFriends().groupBy { it.friendLevel }.toSortedMap(compareByDescending { it })

                    FriendListContent(
                        groupedFriends = groupedFriends,
                        filteredGroups = uiState.value.filteredGroups(),
                        collapsedSections = uiState.value.collapsedSections,
                        isLoadingMore = uiState.value.isLoadingMore,
                        listState = listState,
                        onFriendClick = onFriendClick,
                        onDelete = FriendActionReference(viewModel, 6),
                        onToggleSection = FriendActionReference(viewModel, 7),
                        onFriendAction = onFriendAction
                    )
                }
            }
    }
}
