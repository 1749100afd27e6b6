/*
 * Loads the first page of party search results, at most 20 items, into the list view model's
 * state. Loading is flagged and any error cleared before the request. The result or failure is
 * applied only while the state's tab and keyword still match the arguments.
 */
package app.party.ui

import app.chat.PartyRepositoryImpl
import com.alderex.ui.party.PartyListViewModel
import kotlinx.coroutines.flow.update

suspend inline fun PartyListLoader(
    viewModel: PartyListViewModel,
    keyword: String,
    filter: PartyScope
) {
    viewModel.state.update { it.copy(isLoading = true, error = null) }

    // filter is not sent to searchParty and is only used in the staleness checks below.
    val result = (viewModel.partyRepository as PartyRepositoryImpl).searchParty(keyword = keyword, page = 1, pageSize = 20)

    result.onSuccess { (list, hasMore) ->
        viewModel.state.update { currentState ->
            // 并发保护：如果在这段时间内用户的标签或搜索词变了，丢弃陈旧结果
            if (currentState.currentTab == filter && currentState.searchKeyword == keyword) {
                // The list is replaced rather than appended, and page resets to 1.
                currentState.copy(
                    isLoading = false,
                    parties = list,
                    page = 1,
                    hasMore = hasMore
                )
            } else {
                // The state is returned untouched, isLoading included.
                currentState
            }
        }
    }.onFailure { e ->
        viewModel.state.update { currentState ->
            if (currentState.currentTab == filter && currentState.searchKeyword == keyword) {
                currentState.copy(
                    isLoading = false,
                    error = e.message ?: "加载失败，请下拉刷新重试"
                )
            } else {
                currentState
            }
        }
    }
}
