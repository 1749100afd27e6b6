/*
 * Feeds every event from the status-published bus into a FeedEventCollector for the feed model.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

private suspend fun collectPublishedStatusEvents(model: FeedViewModel) {
    model.statusPublishedEventBus.flow.collect(FeedEventCollector(model, 7))
}
