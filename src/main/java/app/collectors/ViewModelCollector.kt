package app.collectors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.ChatSearchLoader
import com.alderex.ui.im.ChatSearchViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hands each value of a view model's flow back to it; kind picks the view model (4: the chat
 * search query, a ChatSearchViewModel).
 */
class ViewModelCollector(private val viewModel: ViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val search = viewModel as ChatSearchViewModel
                val query = value as String
                // A new query replaces the running search; a blank one clears the results.
                search.searchJob?.cancel()
                search.searchState.update { it.copy(query = query) }
                if (query.isBlank()) {
                    search.searchState.update { it.copy(results = emptyList(), isLoading = false, isEmpty = false) }
                } else {
                    search.searchJob = search.viewModelScope.launch { ChatSearchLoader(search, query) }
                }
            }
        }
    }
}
