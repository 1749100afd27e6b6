/*
 * Builds the friend-request screen body from the selected tab index and the current UI state. It
 * shows a loading view, an error view, or the content of one of two tabs. Loading and error views
 * appear only when the current tab has nothing to show, so existing items stay visible while a
 * reload or a failure happens. Tab actions either forward the given callbacks or call view-model
 * group operations.
 */
package app.social.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.alderex.ui.social.FriendRequestViewModel

/**
 * UI 内容组件
 */
internal fun FriendRequestListContent(pageIndex: MutableIntState, uiState: State<FriendRequestUiState>, viewModel: FriendRequestViewModel, onReject: () -> Unit, onCancel: () -> Unit, onRetry: () -> Unit, onAccept: (Long) -> Unit, onItemClick: (Long) -> Unit, onLoadMore: (String, Long) -> Unit): @Composable BoxScope.() -> Unit = {
    // 当前标签页是否已有可展示的内容
    val hasPendingContent = if (pageIndex.intValue == 0) {
        val state = uiState.value
        // Tab 0 has content if there is any request without downgrade or at least one pending
        // party invitation, so an empty request list with a count of 1 still counts.
        state.requestsWithoutDowngrade.isNotEmpty() || state.pendingPartyInvitationCount > 0
    } else {
        uiState.value.notificationItems.isNotEmpty()
    }
    when {
        // For example, isLoading true on tab 1 with non-empty notificationItems falls through to
        // the tab content.
        uiState.value.isLoading && !hasPendingContent -> LoadingContent()
        uiState.value.error != null && !hasPendingContent -> {
            ErrorContent(
                message = uiState.value.error ?: "",
                onRetry = { viewModel.refreshRequests(true) } // DispatchLambda 20: the view model's load(true)
            )
        }
        else -> when (pageIndex.intValue) {
            // The inner when has no else branch, so a pageIndex other than 0 or 1 draws nothing.
            0 -> PendingTabContent(
                receivedRequests = uiState.value.requestsWithoutDowngrade,
                sentPending = uiState.value.requests,
                hasMore = uiState.value.hasMore,
                onIgnore = onAccept,
                onAccept = onLoadMore,
                onBlock = { viewModel.openDowngradeGroup(it) },
                onResend = { viewModel.approveAllDowngradeInGroup(it) },
                onLoadMore = { viewModel.rejectAllDowngradeInGroup(it) }
            )
            1 -> NotificationTabContent(
                allNotifications = uiState.value.notificationItems,
                onClick = onReject,
                onDefaultClick = onCancel,
                onStatusClick = onItemClick,
                onPartyClick = onAccept,
                onVipClick = onRetry,
                onSecondaryAction = onLoadMore
            )
        }
    }
}
