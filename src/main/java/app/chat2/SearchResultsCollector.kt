package app.chat2

import app.collectors.ViewModelCollector
import com.alderex.ui.im.ChatSearchViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the query flow of [ChatSearchViewModel] and hands each value back to the view model.
 */
class SearchResultsCollector(
    private val viewModel: ChatSearchViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The query state passes through these helper calls before it is collected as a flow.
        val queries = ab.p3_2.w(v5.h_2(gd.p_2(gd.k_2(), viewModel.queryState, null), 3))
        // Suspends while the flow emits; each value is handed back to the same view model.
        queries.collect(ViewModelCollector(viewModel, 4))
    }
}
