package app.social.ui

import app.cache.ImageCompressor
import com.alderex.ui.social.BlacklistViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads page currentPage + 1 with size 20. Fetched items go before the held ones, and currentPage
 * advances only on success, so after a failure the same page is requested again.
 */
internal suspend fun BlacklistViewModel.refreshBlacklistPage(currentState: BlacklistUiState) {
    state.update { it.copy(isLoadingMore = true) }

    socialRepository.getComments(page = currentState.currentPage + 1, size = 20)
        .onSuccess { (items, hasMore) ->
            state.update {
                it.copy(
                    items = items + it.items,
                    currentPage = currentState.currentPage + 1,
                    isLoadingMore = false,
                    hasMore = hasMore
                )
            }
        }
        .onFailure { throwable ->
            state.update { it.copy(isLoadingMore = false) }
            val message = ImageCompressor.errorMessageOf("网络不稳定，请移到信号好的位置后重试", throwable)
            eventChannel.emit(BlacklistEvent.ShowErrorState(message))
        }
}
