package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.updateAndGet

private suspend fun LoadFeedCoroutine2(
    viewModel: FeedViewModel,
    state: FeedUiState,
    tab: FeedTab,
    cityCode: String?,
    lat: Double?,
    lon: Double?,
    topic: FeedPageMarker
) {
    // Marks loading before the fetch and clears any earlier failure, so a retry starts clean.
    viewModel.feedState.updateAndGet { it.copy(isLoadingMore = true, loadMoreFailed = false) }
    // Page number comes from the passed snapshot, not the latest state.
    val nextPage = state.page + 1

    val result = when (tab) {
        FeedTab.PUBLIC -> viewModel.statusRepository.fetchPublicStatuses(
            page = nextPage,
            pageSize = 20,
            cityCode = cityCode,
            lat = lat,
            lon = lon
        )
        FeedTab.FRIENDS -> viewModel.statusRepository.fetchFriends(nextPage, 20)
    }

    // If the tab or city changed while the request ran, the result is dropped so pages never mix.
    result.onSuccess { (newStatuses, isCached) ->
        viewModel.feedState.updateAndGet { latest ->
            if (latest.currentTab != tab || latest.cityCode != cityCode) return@updateAndGet latest

            // New items go first; distinctBy keeps the first copy. New [3,4] with existing [1,3]
            // gives [3,4,1].
            val merged = (newStatuses + latest.statuses).distinctBy { it.id }
            val newCache = latest.tabCache + (topic to merged)

            latest.copy(
                isLoadingMore = false,
                statuses = merged,
                tabCache = newCache,
                isFromCache = isCached,
                page = nextPage
            )
        }
    }.onFailure { error ->
        viewModel.feedState.updateAndGet { latest ->
            if (latest.currentTab != tab || latest.cityCode != cityCode) latest
            else latest.copy(isLoadingMore = false, loadMoreFailed = true)
        }

        // 只有当前 Tab 和城市没变，才弹网络不稳定的提示
        val latest = viewModel.feedState.value
        // State is re-read so the dialog shows only if the user stayed put.
        if (latest.currentTab == tab && latest.cityCode == cityCode) {
            viewModel.vipPromptEvents.emit(ShowErrorDialog(ErrorMessageFormatter.format("网络不稳定，请移到信号好的位置后重试", error)))
        }
    }
}
