/*
 * Suspends while collecting the favorite event shared flow, taking no action on each event.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

/**
 * Feed 状态收集器
 */
internal suspend fun collectFeedState(viewModel: FeedViewModel) {
    viewModel.favoriteEventBus.sharedFlow.collect { _ ->
    }
}
