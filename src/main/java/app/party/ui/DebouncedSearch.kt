/*
 * Waits 300 ms, then runs searchVenues with the current query, or with an empty query when the
 * query is blank and the page is not zero.
 */
package app.party.ui

import androidx.compose.runtime.MutableState
import app.cache.PoiSearcher
import kotlinx.coroutines.delay

/**
 * 防抖搜索
 */
class DebouncedSearch(
    private val searchQuery: MutableState<String>,
    private val poiSearcher: PoiSearcher,
    private val currentPage: MutableState<Number>,
    private val venues: MutableState<Any?>,
    private val isLoading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val hasMore: MutableState<Any?>
) {
    suspend fun run() {
        // The delay is cancellable, so if the calling coroutine is cancelled here, no search runs
        // for that call.
        delay(300)
        if (!searchQuery.value.isBlank()) {
            searchVenues(
                poiSearcher, currentPage, venues,
                isLoading, errorMessage, hasMore,
                searchQuery.value
            )
        } else if (currentPage.value.toDouble() != 0.0) {
            searchVenues(
                poiSearcher, currentPage, venues,
                isLoading, errorMessage, hasMore, ""
            )
        }
    }
}
