/*
 * Reloads unread status for the conversation list and sets the view model's UI and connection
 * state from the outcome. A non-forced call inside refreshIntervalMs does no load when
 * conversations are shown. On failure, shown conversations suppress the error and mark the source
 * as CACHE.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel
import app.source.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Refresh conversation list.
 * @param force When true, skip the refresh-interval check.
 */
private class ConversationRefreshTask(
    val force: Boolean,
    val viewModel: ConversationListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        // Example: interval 30000 ms, last load at 100000, call at 120000: 20000 < 30000, so it is
        // throttled, yet an empty list still falls through to a reload.
        if (!force && now - viewModel.lastLoadTime < viewModel.refreshIntervalMs) {
            // Still within the refresh interval and data is shown: only clear the loading flags.
            if (viewModel.uiState.value.conversations.isNotEmpty()) {
                viewModel._uiState.update { it.copy(isLoading = false, isRefreshing = false) }
                return
            }
        }
        // Stamped before the load, so another non-forced call in the interval is throttled even
        // while this one is running.
        viewModel.lastLoadTime = now
        // The loading flag is raised only when nothing is shown and no pull-to-refresh is running.
        val isEmpty = viewModel.uiState.value.conversations.isEmpty()
            && !viewModel.uiState.value.isRefreshing
        viewModel._uiState.update { it.copy(isLoading = isEmpty, error = null) }
        val result = viewModel.imRepository.loadUnreadStatus()
        result.onSuccess {
            val isOnline = viewModel.networkMonitor.isOnline.value
            // An online success counts as NETWORK when it returned items or the list is empty;
            // otherwise CACHE.
            val ds = if (isOnline && (it.isNotEmpty() || viewModel.uiState.value.conversations.isEmpty())) DataSource.NETWORK else DataSource.CACHE
            viewModel._connectionState.value = ds
            viewModel._uiState.update { it.copy(isLoading = false, isRefreshing = false) }
            viewModel.refreshConversations()
        }.onFailure { e ->
            val hasConversations = viewModel.uiState.value.conversations.isNotEmpty()
            val ds = if (hasConversations) DataSource.CACHE else DataSource.NETWORK
            viewModel._connectionState.value = ds
            viewModel._uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = if (hasConversations) null else (e.message ?: "加载失败，请下拉刷新重试")
                )
            }
        }
    }
}
