/*
 * Runs a message search in one conversation. It marks the search state as loading, queries the
 * message store on the IO dispatcher, and writes back either the results or an empty fallback.
 */
package app.chat2

import com.alderex.ui.im.ChatSearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun ChatSearchLoader(viewModel: ChatSearchViewModel, query: String) {
    viewModel.searchState.update { it.copy(isLoading = true) }
    try {
        val messageStore = viewModel.imRepository.messageDao
        val results = withContext(Dispatchers.IO) {
            // The query is wrapped in % on both sides to make a substring LIKE pattern, and 200 is
            // passed as the third argument.
            messageStore.searchMessages(viewModel.conversationId, "%$query%", 200)
        }
        viewModel.searchState.update {
            it.copy(
                results = results,
                isLoading = false,
                isEmpty = results.isEmpty()
            )
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation working, because otherwise the generic catch below would
        // swallow it and mark the search empty.
        throw e
    } catch (_: Exception) {
        // Any other failure shows as an empty result and clears loading.
        viewModel.searchState.update {
            it.copy(results = emptyList(), isLoading = false, isEmpty = true)
        }
    }
}
