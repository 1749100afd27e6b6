package app.chat2

import app.collectors.ViewModelCollector
import com.alderex.ui.im.ChatSearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the query flow of [ChatSearchViewModel] and hands each value back to the view model.
 */
class SearchResultsCollector(
    private val viewModel: ChatSearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each new query text is collected (a StateFlow emits only changes).
        val queries = viewModel.queryState
        // Suspends while the flow emits; each value is handed back to the same view model.
        queries.collect(ViewModelCollector(viewModel, 4))
    }
}
