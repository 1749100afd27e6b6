package app.social.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.ui.social.FriendRequestViewModel

/** A friend request as the inbox lists it: the server's FriendRequestInfo. */
typealias FriendRequestUi = FriendRequestInfo

/** The inbox's two tabs: friend requests (with the pending count) and notifications. */
@Composable
fun FriendRequestTabs(selectedTab: MutableIntState, uiState: State<FriendRequestUiState>) {
    val pending = uiState.value.pendingCount
    listOf(if (pending > 0) "酒友申请 ($pending)" else "酒友申请", "通知").forEachIndexed { index, title ->
        Tab(selected = selectedTab.intValue == index, onClick = { selectedTab.intValue = index }, text = { Text(title) })
    }
}

/** The selected tab's page: the received requests, with accept and reject, or the notifications. */
@Composable
fun FriendRequestTabContent(
    selectedTab: MutableIntState,
    uiState: State<FriendRequestUiState>,
    viewModel: FriendRequestViewModel,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onSearchClick: () -> Unit,
    onAccept: (Long) -> Unit,
    onReject: (Long) -> Unit,
    onRemark: (Long, String) -> Unit,
) {
    val state = uiState.value
    when {
        state.isLoading && state.requests.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        state.error != null && state.requests.isEmpty() -> ErrorContent(state.error, onRetry)
        selectedTab.intValue == 0 -> Column {
            // The party invitations waiting for me, each with 去处理 (onSearchClick: the party invitations page).
            state.pendingInvitations.forEach { PartyInvitationCard(it, onSearchClick) }
            PendingTabContent(
                state.requests, emptyList(), state.hasMore,
                onIgnore = { onReject(it!!.id) }, onAccept = { request, _ -> onAccept(request!!.id) },
                onBlock = {}, onResend = {}, onLoadMore = { onLoadMore() },
            )
        }
        else -> NotificationTabContent(state.infoNotifications)
    }
}

/** The pending tab's rows: the requests sent that still wait, those received, and a load-more row. */
fun LazyListScope.friendListContent3(
    sentPending: List<FriendRequestUi?>,
    receivedRequests: List<FriendRequestUi?>,
    hasMore: Boolean,
    onIgnore: (FriendRequestUi?) -> Any?,
    onAccept: (FriendRequestUi?, String?) -> Any?,
    onBlock: (FriendRequestUi?) -> Any?,
    onResend: (FriendRequestUi?) -> Any?,
    onLoadMore: (FriendRequestUi?) -> Any?,
) {
    items((sentPending + receivedRequests).filterNotNull(), key = { it.id }) { request ->
        RequestItem(request, WhereDrunkColors.LocalThemeColors.current, false, { onIgnore(request) }, { onAccept(request, null) })
    }
    if (hasMore) item { TextButton(onClick = { onLoadMore(receivedRequests.lastOrNull()) }) { Text("加载更多") } }
}
