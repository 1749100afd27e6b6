/*
 * Routes every value from one event flow into FeedViewModel's feed state. The integer type fixed
 * at construction picks the handler for all values this collector receives. Each handler runs
 * inside with(viewModel), so it reads and replaces _feedState directly through update with a
 * copied state. Handlers that filter or map statuses pass the new list through withStatuses. Type
 * 0 and the fallback reload the feed, type 4 hands off to updateLikeState, and the other types
 * edit statuses, favourites or loading flags. The cast in each branch assumes that the flow for
 * that type emits exactly that shape.
 */
package app.status.ui

import android.util.Log
import app.source.DataSource
import com.alderex.data.remote.model.StatusExpireEvent
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update
import social.events.UserBlocked
import social.events.UserUnblocked

/**
 * 按 collectorType 处理 FeedViewModel 订阅的各类事件
 */
class FeedEventCollector(
    private val viewModel: FeedViewModel,
    private val collectorType: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * Only types 1, 2, 3, 4 and 6 read the value; the other types act on the event's arrival
     * alone.
     */
    override suspend fun emit(value: Any?) {
        with(viewModel) {
            when (collectorType) {
                0 -> {
                    // 后端恢复
                    if (networkType.value == DataSource.CACHE || _feedState.value.isFromCache || _feedState.value.error != null) {
                        Log.d("FeedViewModel", "后端恢复，刷新动态流")
                        // Reached only when one of the three checks shows the feed came from cache
                        // or ended in an error, so a healthy feed is not reloaded.
                        loadFeed()
                    }
                }
                1 -> {
                    when (value) {
                        is UserBlocked -> {
                            // Drops every status by the blocked user; e.g. statuses by users 7, 9
                            // and 7 with user 7 blocked leave only the one by user 9.
                            _feedState.update { state ->
                                val filtered = state.statuses.filterNot { it.userId == value.userId }
                                val filteredState = withStatuses(state, filtered)
                                filteredState
                            }
                        }
                        is UserUnblocked -> { /* 无需实际操作 */ }
                        else -> {}
                    }
                }
                2 -> {
                    // The comment bus's (statusId, commentCount): only the status with a matching
                    // id gets the new count. An unknown id leaves the list as it is.
                    val (statusId, commentCount) = value as Pair<Long, Int>
                    _feedState.update { state ->
                        val updatedStatuses = state.statuses.map { status ->
                            if (status.id == statusId) {
                                // copy keeps every other field, so only commentCount changes.
                                status.copy(commentCount = commentCount)
                            } else status
                        }
                        val newState = withStatuses(state, updatedStatuses)
                        newState
                    }
                }
                3 -> {
                    // Favouriting adds the id to favoriteStatusIds and leaves favoriteRecordIds as
                    // it is, while unfavouriting removes it from both; e.g. unfavouriting 42 drops
                    // 42 from each.
                    val (statusId, isFavorite) = value as Pair<Long, Boolean>
                    _feedState.update { state ->
                        val newFavoriteIds = if (isFavorite) {
                            state.favoriteStatusIds + statusId
                        } else {
                            state.favoriteStatusIds - statusId
                        }
                        val newRecordIds = if (isFavorite) {
                            state.favoriteRecordIds
                        } else {
                            state.favoriteRecordIds - statusId
                        }
                        // Only the two favourite fields change here, so withStatuses is skipped
                        // because the status list is untouched.
                        val newState = state.copy(
                            favoriteStatusIds = newFavoriteIds,
                            favoriteRecordIds = newRecordIds
                        )
                        newState
                    }
                }
                4 -> {
                    // The Triple order is statusId, visible, statusType. updateLikeState
                    // takes them in a different order.
                    val (statusId, visible, statusType) = value as Triple<Long, Boolean, Int>
                    // _feedState is not touched in this branch; any change to it happens inside
                    // updateLikeState.
                    updateLikeState(statusType, visible, statusId)
                }
                5 -> {
                    Log.d("FeedViewModel", "Session expired, clearing error state for navigation")
                    // Resets all three flags at once and keeps the current statuses and every
                    // other field.
                    _feedState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = null
                        )
                    }
                }
                6 -> {
                    val event = value as StatusExpireEvent
                    Log.d("FeedViewModel", "状态到期，从 Feed 列表移除: statusId=${event.statusId}")
                    _feedState.update { state ->
                        val updatedStatuses = state.statuses.filterNot { it.id == event.statusId }
                        val newState = withStatuses(state, updatedStatuses)
                        newState
                    }
                }
                else -> {
                    Log.d("FeedViewModel", "检测到新动态发布，自动刷新 Feed 列表")
                    // Any other type triggers refresh. An exception is logged, not rethrown, so
                    // emit returns normally.
                    try {
                        refresh()
                    } catch (e: Exception) {
                        Log.e("FeedViewModel", "自动刷新失败", e)
                    }
                }
            }
        }
    }
}
