/*
 * Forwards every session manager event to a FeedEventCollector and never returns normally.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

suspend fun feedCollectJob2(viewModel: FeedViewModel): Nothing {
    viewModel.sessionManager.events.collect(FeedEventCollector(viewModel, 5))
}
