package app.status.ui

import app.auth.failOnSessionEnd
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

suspend fun FeedRefresh(model: FeedViewModel) {
    model._feedState.update { it.copy(isLoading = true) }
    // The first page of the topic and visibility shown.
    val state = model._feedState.value
    val result = failOnSessionEnd {
        model.statusRepository.getStatusFeed(if (state.visibility == Visibility.PUBLIC) "public" else "friends", state.topic, 1)
    }
    result.onSuccess { list ->
        // Shown only while its visibility and topic still are: a tab switched meanwhile keeps the list it loads.
        model._feedState.update { if (it.visibility != state.visibility || it.topic != state.topic) it else it.copy(statuses = list, isLoading = false) }
    }.onFailure {
        // On failure only the loading flag is cleared; the previous items stay shown.
        model._feedState.update { it.copy(isLoading = false) }
    }
}
