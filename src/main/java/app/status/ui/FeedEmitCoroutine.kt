/*
 * Emits a navigate-to-detail event for the given status on the feed view model's VIP prompt event
 * stream.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

internal suspend fun FeedViewModel.feedEmitCoroutine(statusId: Long) {
    _vipPromptEvents.emit(NavigateToDetail(statusId))
}
