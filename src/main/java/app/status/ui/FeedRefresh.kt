package app.status.ui

import app.auth.AbortException
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

suspend fun FeedRefresh(model: FeedViewModel) {
    model._feedState.update { it.copy(isLoading = true) }
    // The first page of the topic and visibility shown.
    val state = model._feedState.value
    // The repository rethrows the end of the session (AbortException: the refresh token refused); here it
    // is a failed load like the others.
    val result = try {
        model.statusRepository.getStatusFeed(if (state.visibility == Visibility.PUBLIC) "public" else "friends", state.topic, 1)
    } catch (e: AbortException) {
        Result.failure(e)
    }
    result.onSuccess { list ->
        // Shown only while its visibility and topic still are: a tab switched meanwhile keeps the list it loads.
        model._feedState.update { if (it.visibility != state.visibility || it.topic != state.topic) it else it.copy(statuses = list, isLoading = false) }
    }.onFailure {
        // On failure only the loading flag is cleared; the previous items stay shown.
        model._feedState.update { it.copy(isLoading = false) }
    }
}
