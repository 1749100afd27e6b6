package app.social.ui

import app.cache.ImageCompressor
import com.alderex.ui.social.BlacklistViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads page currentPage + 1 with size 20. Fetched items go after the held ones, and currentPage
 * advances only on success, so after a failure the same page is requested again.
 */
internal suspend fun BlacklistViewModel.refreshBlacklistPage(currentState: BlacklistUiState) {
    state.update { it.copy(isLoadingMore = true) }

    socialRepository.getComments(page = currentState.currentPage + 1, pageSize = 20)
        .onSuccess { (items, hasMore) ->
            state.update {
                it.copy(
                    items = it.items + items,
                    currentPage = currentState.currentPage + 1,
                    isLoadingMore = false,
                    hasMore = hasMore
                )
            }
        }
        .onFailure { throwable ->
            state.update { it.copy(isLoadingMore = false) }
            val message = ImageCompressor.INSTANCE.errorMessageOf("网络不稳定，请移到信号好的位置后重试", throwable)
            eventChannel.emit(ShowErrorState(message))
        }
}

/** Loads the next page unless one is loading or none is left. */
fun BlacklistViewModel.loadMore() {
    val current = state.value
    if (!current.isLoadingMore && current.hasMore) viewModelScope.launch { refreshBlacklistPage(current) }
}
