package app.status.ui

import com.alderex.ui.status.FeedViewModel

/** Collects the message dispatcher's messages into the feed. */
internal suspend fun collectDispatcherMessages(model: FeedViewModel) {
    // Suspends for as long as the messages flow runs, so the calling coroutine's cancellation ends
    // collection.
    model.messageDispatcher.statusExpireFlow.collect(FeedEventCollector(model, 6))
}
