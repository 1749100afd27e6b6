/*
 * Wraps a feed action as a no-argument function: mode 0 only resets feed state, mode 1 handles the
 * first StatusActionType entry and then resets, and any other mode handles the second entry and
 * then resets.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

class FeedActionTask(
    private val viewModel: FeedViewModel,
    private val mode: Int
) : () -> Unit {
    override fun invoke(): Unit {
        when (mode) {
            0 -> viewModel.resetFeedState()
            1 -> {
                // The entry is picked by declaration order, so reordering StatusActionType changes
                // which action runs.
                viewModel.handleDrinkingAction(StatusActionType.entries[0])
                viewModel.resetFeedState()
            }
            else -> {
                viewModel.handleDrinkingAction(StatusActionType.entries[1])
                viewModel.resetFeedState()
            }
        }
    }
}
