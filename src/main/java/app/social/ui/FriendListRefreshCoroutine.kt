/*
 * Loads the next page of the friend list and appends it to state, with isLoadingMore raised while
 * the request runs; on failure it clears the flag and sends a ShowErrorState event whose message
 * comes from ImageCompressor.errorMessageOf.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import app.cache.ImageCompressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FriendListRefreshCoroutine(private val viewModel: FriendListViewModel, private val initialPage: FriendListUiState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update(update@{ prev: FriendListUiState ->
            prev.copy(isLoadingMore = true)
        })
        // The page number comes from the snapshot passed in, not the live state: currentPage 2
        // requests page 3, with a page size of 20.
        val nextPage = initialPage.currentPage + 1
        val result = viewModel.socialRepository.getNotifications(nextPage, 20, null)
        // On success the new friends are appended to whatever list state holds when the update
        // runs, and a null hasMore counts as false.
        result.fold(
            onSuccess = { (friends, hasMore) ->
                viewModel.state.update(update@{ it: FriendListUiState ->
                    it.copy(
    friends = it.friends + friends,
    currentPage = nextPage,
    hasMore = hasMore == true,
    isLoadingMore = false,
)
                })
            },
            onFailure = { error ->
                viewModel.state.update(update@{ it: FriendListUiState ->
                    it.copy(isLoadingMore = false)
                })
                val msg = ImageCompressor.INSTANCE.errorMessageOf("\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u79fb\u5230\u4fe1\u53f7\u597d\u7684\u4f4d\u7f6e\u540e\u91cd\u8bd5", error)
                viewModel.eventChannel.emit(ShowErrorState(msg))
            },
        )
    }
}
