/*
 * Runs one feed load for a given tab and keyword as a coroutine body. It marks that tab as
 * loading, then fetches through FeedLoadCoroutine2 under a time limit. A success goes into the
 * per-key feed cache, and the visible list changes only if the user is still on the same tab and
 * topic. A success also closes the pending Sentry transaction and, when online, starts
 * AfterOnlineLoadCoroutine in the view model scope. On failure it falls back to statuses cached in
 * the local database, or shows an error. Every write goes through _feedState.update, so each check
 * runs against the latest state, even if the tab changed meanwhile.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import app.auth.AbortException
import com.alderex.WhereDrunkApp
import com.alderex.ui.status.FeedViewModel
import io.sentry.SpanStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.source.DataSource
import com.alderex.data.remote.model.DrinkingStatusInfo as Status

/** Loads a feed page within a timeout and falls back to locally cached statuses on failure. */
internal class LoadFeedCoroutine(
    private val viewModel: FeedViewModel,
    private val feedSource: FeedTab,
    private val refresh: Boolean,
    private val items: List<Status>,
    private val keyword: String,
    private val latitude: Double?,
    private val longitude: Double?,
    private val fallbackType: FeedCacheKey,
    private val defaultMessage: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel._feedState
        val source = feedSource
        val clearList = refresh
        val items = items

        // If the user has already left this tab, the state stays as it is. A refresh replaces the
        // list with the passed items and resets page and hasMore. A non-refresh load keeps the
        // current list and page.
        flow.update { state ->
            if (state.currentTab != source) state
            else state.copy(
                topic = keyword,
                isLoading = true,
                error = null,
                isLoadingMore = if (clearList) false else state.isLoadingMore,
                statuses = if (clearList) items else state.statuses,
                page = if (clearList) 1 else state.page,
                hasMore = if (clearList) true else state.hasMore,
                loadMoreError = false
            )
        }

        // The limit covers the whole FeedLoadCoroutine2 call, not each request inside it.
        val totalTimeoutMs = 10_000L

        val result: Result<Pair<List<Status>, Boolean>> =
            try {
                withTimeout(totalTimeoutMs) { FeedLoadCoroutine2(feedSource, viewModel, keyword, latitude, longitude) }
            } catch (e: TimeoutCancellationException) {
                // A timeout becomes an ordinary failure with a user-facing message, so it goes
                // through the cache fallback below instead of cancelling this coroutine.
                Result.failure(Exception("加载超时，请检查网络后重试"))
            } catch (e: AbortException) {
                // The repository rethrows the end of the session (the refresh token refused, as after a
                // log-out); here it is a failed load like the others, shown as its 登录已过期 message.
                Result.failure(e)
            }

        val error = result.exceptionOrNull()
        if (error == null) {
            // error is null only for a success, so the result holds the statuses and the hasMore
            // flag here.
            val (statuses, hasMore) = result.getOrNull()!!
            // Only an explicit false counts as offline, so an unknown (null) connectivity value is
            // treated as online.
            val isOffline = viewModel.networkMonitor.isOnline.value == false

            viewModel.networkType.value = when {
                isOffline -> DataSource.CACHE
                else -> DataSource.NETWORK
            }

            // The cache entry under fallbackType is written even if the user has moved on, so
            // returning to that key can reuse it. Visible fields are replaced, and page reset to
            // 1, only while tab and topic still match.
            flow.update { state ->
                val cache = state.feedCache + (fallbackType to statuses)
                if (state.currentTab != source || state.topic != keyword) {
                    state.copy(feedCache = cache)
                } else {
                    state.copy(
                        isLoading = false, isRefreshing = false,
                        statuses = statuses, feedCache = cache, page = 1, hasMore = hasMore,
                        isFromCache = isOffline
                    )
                }
            }

            WhereDrunkApp.pendingTransaction?.finish(SpanStatus.OK)
            // Clearing the transaction means a later load will not finish it a second time.
            WhereDrunkApp.pendingTransaction = null

            if (!isOffline) {
                // Launched in viewModelScope rather than the scope passed in, so the follow-up is
                // tied to the view model's lifetime.
                viewModel.viewModelScope.launch(block = AfterOnlineLoadCoroutine(viewModel))
            }
        } else {
            // Loading failed: try the statuses cached in the local database
            val cached: List<Status> = viewModel.statusRepository.cachedStatuses(defaultMessage)
            // An empty local cache falls through to the plain error state.
            if (cached.isNotEmpty()) {
                viewModel.networkType.value = DataSource.CACHE
                flow.update { state ->
                    val cache = state.feedCache + (fallbackType to cached)
                    if (state.currentTab == source && state.topic == keyword) {
                        // hasMore is false because cached data has no further pages to load, and
                        // error is cleared because the cached list is shown instead.
                        state.copy(
                            isLoading = false, isRefreshing = false, error = null,
                            statuses = cached, feedCache = cache, page = 1, hasMore = false,
                            isFromCache = true
                        )
                    } else {
                        state.copy(feedCache = cache)
                    }
                }
                // State is read again after the update, so the dialog appears only if the user is
                // still on this tab and topic.
                val currentState = viewModel.feedState.value
                if (currentState.currentTab == source && currentState.topic == keyword) {
                    // The exception's own message is preferred, and the fixed fallback text is
                    // used only when it has none.
                    val message = error.message ?: "加载失败，展示本地缓存数据"
                    viewModel.vipPromptEvents.emit(ShowErrorDialog(message))
                }
            } else {
                // Without a cache, only the error fields change and the existing statuses stay on
                // screen. A tab or topic that no longer matches is left untouched.
                flow.update { state ->
                    if (state.currentTab == source && state.topic == keyword) {
                        state.copy(
                            isLoading = false, isRefreshing = false,
                            error = error.message ?: "加载失败，请下拉刷新重试"
                        )
                    } else {
                        state
                    }
                }
            }
        }
    }
}
