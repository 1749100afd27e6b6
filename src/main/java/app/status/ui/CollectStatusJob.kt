package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

/**
 * Collects the like event bus; the shared flow never completes, so this never returns.
 */
internal class CollectStatusJob(private val model: StatusDetailViewModel) {
    suspend operator fun invoke() {
        // This suspends until the calling coroutine is cancelled. Every event goes to one
        // StatusDetailCollector.
        model.likeEventBus.sharedFlow.collect(StatusDetailCollector(model, 1))
    }
}
