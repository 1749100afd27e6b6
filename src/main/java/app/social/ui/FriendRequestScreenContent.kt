/*
 * Lays out the friend-request screen as a tab row, pending party invitations on the first tab,
 * then a pull-to-refresh box around the request list. The tab index and UI state are passed in as
 * Compose state, so a tab switch or state update recomposes the parts that read them. Every user
 * action callback goes unchanged to the list content.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabRow
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.social.FriendRequestViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendRequestScreenContent(
    paddingValues: PaddingValues,
    selectedTab: MutableIntState,
    uiState: State<FriendRequestUiState>,
    viewModel: FriendRequestViewModel,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onSearchClick: () -> Unit,
    onAccept: (Long) -> Unit,
    onReject: (Long) -> Unit,
    onRemark: (String, Long) -> Unit,
) {
    // The caller's padding comes after fillMaxSize, so the column fills the whole area but its
    // children are inset.
    Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        TabRow(selectedTabIndex = selectedTab.intValue) {
            FriendRequestTabs(selectedTab, uiState)
        }
        // The party invitations waiting for me head the requests' tab, each with 去处理 (onRetry: the invitations page).
        if (selectedTab.intValue == 0) uiState.value.pendingInvitations.forEach { PartyInvitationCard(it, onRetry) }
        // A pull calls refreshRequests(false), and the spinner follows uiState's isRefreshing, so
        // it stays visible until that flag turns false.
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refreshRequests(false) },
            modifier = Modifier.fillMaxSize(),
        ) {
            FriendRequestListContent(
                selectedTab,
                uiState,
                viewModel,
                onLoadMore,
                onRetry,
                onSearchClick,
                onAccept,
                onReject,
                onRemark,
            )(this)
        }
    }
}
