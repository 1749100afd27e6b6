package app.status.ui

import com.alderex.ui.status.FeedViewModel

/** Observes feed events from the like event bus. */
internal suspend fun observeFeedEvents(viewModel: FeedViewModel) {
    // Collecting a SharedFlow never completes, so this suspends until the caller is cancelled.
    viewModel.likeEventBus.sharedFlow.collect(FeedEventCollector(viewModel, 4))
}
