/*
 * Fetches the home feed under failOnSessionEnd and stores the returned stories in the feed state.
 */
package app.status.ui

import app.auth.failOnSessionEnd
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

/** Feed 页加载状态列表 */
internal suspend fun FeedViewModel.runFeedLoad() {
    val result = failOnSessionEnd { statusRepository.fetchHomeFeed() }
    // On failure nothing is written, so the previous stories stay shown.
    if (result.isSuccess) {
        val stories = result.getOrThrow()
        _feedState.update { it.copy(stories = stories) }
    }
}
