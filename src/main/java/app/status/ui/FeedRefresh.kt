package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

suspend fun FeedRefresh(model: FeedViewModel) {
    model.uiState.update { it.copy(isLoading = true) }
    val result = model.repository.loadFeed()
    result.onSuccess { list ->
        model.uiState.update { it.copy(items = list, isLoading = false) }
    }.onFailure {
        // On failure only the loading flag is cleared; the previous items stay shown.
        model.uiState.update { it.copy(isLoading = false) }
    }
}
