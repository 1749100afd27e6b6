/*
 * Collects blocked events and hands each one to a FeedEventCollector until the flow ends or is
 * cancelled.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

private suspend fun FeedLoadTask2(viewModel: FeedViewModel) {
    viewModel.appEventBus.blockedEventsFlow.collect(FeedEventCollector(viewModel, 0))
}
