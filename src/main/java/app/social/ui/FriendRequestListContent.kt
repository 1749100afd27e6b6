package app.social.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.lambdas2.DispatchLambda
import com.alderex.ui.social.FriendRequestViewModel

/**
 * UI 内容组件
 */
internal fun FriendRequestListContent(pageIndex: MutableIntState, uiState: State<FriendRequestUiState>, viewModel: FriendRequestViewModel, onReject: () -> Unit, onCancel: () -> Unit, onRetry: () -> Unit, onAccept: (Long) -> Unit, onItemClick: (Long) -> Unit, onLoadMore: (Long, Boolean) -> Unit): @Composable BoxScope.() -> Unit = {
    // 当前标签页是否已有可展示的内容
    val hasPendingContent = if (pageIndex.intValue == 0) {
        val state = uiState.value
        // Tab 0 counts as non-empty if it has non-downgrade requests or at least one pending party
        // invitation.
        state.requestsWithoutDowngrade.isNotEmpty() || state.pendingPartyInvitationCount > 0
    } else {
        uiState.value.notificationItems.isNotEmpty()
    }
    when {
        // The loading and error screens replace a tab only when it has nothing to show, so a
        // refresh or failure keeps existing items visible.
        uiState.value.isLoading && !hasPendingContent -> loadingContent()
        uiState.value.error != null && !hasPendingContent -> {
            // The branch condition guarantees error is non-null. The empty fallback only satisfies
            // the type.
            errorContent(
                message = uiState.value.error ?: "",
                onRetry = DispatchLambda(viewModel, 20)
            )
        }
        else -> when (pageIndex.intValue) {
            // Page indices other than 0 and 1 render no tab content.
            0 -> pendingTabContent(
                requests = uiState.value.requestsWithoutDowngrade,
                allDowngradeRequests = uiState.value.requests,
                hasMore = uiState.value.hasMore,
                onAccept = onAccept,
                onLoadMore = onLoadMore,
                onReviewDowngradeGroup = { viewModel.openDowngradeGroup(it) },
                onApproveAllDowngrade = { viewModel.approveAllDowngradeInGroup(it) },
                onRejectAllDowngrade = { viewModel.rejectAllDowngradeInGroup(it) }
            )
            1 -> NotificationTabContent(
                items = uiState.value.notificationItems,
                onReject = onReject,
                onCancel = onCancel,
                onItemClick = onItemClick,
                onAccept = onAccept,
                onRetry = onRetry,
                onLoadMore = onLoadMore
            )
        }
    }
}
