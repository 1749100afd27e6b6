package app.status.ui

import app.auth.AbortException
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

/** Feed 页加载状态列表 */
internal suspend fun FeedViewModel.runFeedLoad() {
    // The repository rethrows the end of the session (AbortException: the refresh token refused); here it
    // is a failed load like the others.
    val result = try { statusRepository.fetchHomeFeed() } catch (e: AbortException) { Result.failure(e) }
    // On failure the state is left as it was, so stories already shown remain.
    if (result.isSuccess) {
        val stories = result.getOrThrow()
        _feedState.update { it.copy(stories = stories) }
    }
}
