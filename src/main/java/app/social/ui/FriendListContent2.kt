/*
 * Lays out the friend list screen: a full-size column with the theme background and scaffold
 * padding. The column holds an offline banner, a search bar bound to searchQuery, and a
 * pull-to-refresh area filled by FriendListRefreshContent. It reads state from the passed State
 * holders, so the screen recomposes as uiState or isOffline changes. User actions call
 * FriendListViewModel methods directly. A delete confirmation dialog is drawn after the column
 * whenever friendToDelete is set.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.widgets.OfflineBanner
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.social.FriendListViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendListContent2(
    padding: PaddingValues,
    colors: AppThemeColors,
    viewModel: FriendListViewModel,
    listState: LazyListState,
    uiState: State<FriendListUiState>,
    isOffline: State<Boolean>,
    onRetry: () -> Unit,
    onFriendClick: (FriendInfo) -> Unit,
    onStartChat: (Long, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(padding)
    ) {
        // isSyncing is true only when the list is non-empty and isOffline.value is false. For
        // example, 3 friends with false gives true, and an empty list always gives false.
        OfflineBanner(
            isOnline = isOffline.value,
            isSyncing = !uiState.value.friends.isEmpty() && !isOffline.value
        )
        // 搜索栏
        SearchBar(
            query = uiState.value.searchQuery,
            onQueryChange = { viewModel.onSearchQueryChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 4.dp)
        )

        // The spinner follows isRefreshing from the UI state, and pulling calls refreshFriends.
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refreshFriends() },
            modifier = Modifier.fillMaxSize()
        ) {
            // The call returns a lambda that is applied to the box's scope through (this). onRetry
            // goes in as onAddFriend, and onStartChat goes in as onFriendAction.
            FriendListRefreshContent(
                viewModel = viewModel,
                onAddFriend = onRetry,
                listState = listState,
                onFriendClick = onFriendClick,
                onFriendAction = onStartChat,
                uiState = uiState,
                networkState = isOffline
            )(this)
        }
    }

    // A null displayName is passed as an empty name.
    uiState.value.friendToDelete?.let { friend ->
        DeleteFriendDialog(
            name = friend.displayName ?: "",
            onConfirm = { viewModel.confirmDeleteFriend() },
            onDismiss = { viewModel.dismissDeleteDialog() }
        )
    }
}
