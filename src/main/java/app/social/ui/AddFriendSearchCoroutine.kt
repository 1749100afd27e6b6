/*
 * Runs one nickname search for the add-friend screen: it marks searchState as searching, awaits
 * checkNickname on the repository, then writes back either the candidates or an error message,
 * clearing isSearching and setting hasSearched in both outcomes.
 */
package app.social.ui

import com.alderex.ui.social.AddFriendViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddFriendSearchCoroutine(private val viewModel: AddFriendViewModel, private val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchState.update(update@{ prev: AddFriendUiState ->
            prev.copy(isSearching = true)
        })
        val result = viewModel.socialRepository.checkNickname(query)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked, and a null list becomes
            // empty through orEmpty.
            val candidates = result.getOrThrow()
            viewModel.searchState.update(update@{ prev: AddFriendUiState ->
                prev.copy(
    isSearching = false,
    searchResults = candidates.orEmpty(),
    error = null,
    hasSearched = true,
)
            })
        } else {
            // Uses a fixed message when the failure carries none, and the previous searchResults
            // are kept.
            val msg = result.exceptionOrNull()?.message ?: "\u641c\u7d22\u5931\u8d25"
            viewModel.searchState.update(update@{ prev: AddFriendUiState ->
                prev.copy(
    isSearching = false,
    hasSearched = true,
    error = msg,
)
            })
        }
    }
}
