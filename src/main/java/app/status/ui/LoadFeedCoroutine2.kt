/*
 * Fetches the next page of the feed for a tab and appends it to the shown statuses. It first
 * raises isLoadingMore, then asks the repository for public or nearby statuses, or for friends. On
 * success it merges the page, caches it under topic and advances page. On failure it sets
 * loadMoreError and sends an error dialog event.
 */
package app.status.ui

import app.auth.failOnSessionEnd
import app.error.ErrorHelper
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun LoadFeedCoroutine2(
    viewModel: FeedViewModel,
    state: FeedUiState,
    tab: FeedTab,
    cityCode: String?,
    lat: Double?,
    lon: Double?,
    topic: FeedCacheKey
) {
    viewModel._feedState.updateAndGet { it.copy(isLoadingMore = true, loadMoreError = false) }
    // Computed from the state snapshot passed in, not the latest state. Page 2 requests page 3.
    val nextPage = state.page + 1

    // NEARBY uses the same public call as PUBLIC, narrowed by cityCode, lat and lon. Both tabs ask
    // for 20 per page.
    val result = failOnSessionEnd { when (tab) {
        FeedTab.PUBLIC, FeedTab.NEARBY -> viewModel.statusRepository.fetchPublicStatuses(
            page = nextPage,
            pageSize = 20,
            topic = cityCode,
            lat = lat,
            lon = lon
        )
        FeedTab.FRIENDS -> viewModel.statusRepository.fetchFriends(nextPage, 20)
    } }

    // If the tab or topic changed while the request ran, the result is dropped so pages never mix.
    result.onSuccess { (newStatuses, hasMore) ->
        viewModel._feedState.updateAndGet { latest ->
            if (latest.currentTab != tab || latest.topic != cityCode) return@updateAndGet latest

            // The page goes below the ones shown; distinctBy keeps the first copy. New [3,4] with
            // existing [1,3] gives [1,3,4].
            val merged = (latest.statuses + newStatuses).distinctBy { it.id }
            // Adding the pair replaces any earlier cache entry for topic with the full merged
            // list.
            val newCache = latest.feedCache + (topic to merged)

            latest.copy(
                isLoadingMore = false,
                statuses = merged,
                feedCache = newCache,
                hasMore = hasMore,
                page = nextPage
            )
        }
    }.onFailure { error ->
        viewModel._feedState.updateAndGet { latest ->
            if (latest.currentTab != tab || latest.topic != cityCode) latest
            else latest.copy(isLoadingMore = false, loadMoreError = true)
        }

        // 只有当前 Tab 和话题没变，才弹网络不稳定的提示
        val latest = viewModel.feedState.value
        if (latest.currentTab == tab && latest.topic == cityCode) {
            viewModel.vipPromptEvents.emit(ShowErrorDialog(ErrorHelper.errorMessageOf("网络不稳定，请移到信号好的位置后重试", error)))
        }
    }
}
