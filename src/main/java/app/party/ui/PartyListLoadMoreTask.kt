package app.party.ui

import com.alderex.ui.party.PartyListViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The party list's next page (PartyListPrefetchEffect launches it): PartyListRefresh for the state,
 * keyword and tab that the effect read.
 */
class PartyListLoadMoreTask(
    private val viewModel: PartyListViewModel,
    private val uiState: PartyListUiState,
    private val keyword: String,
    private val tab: PartyListFilter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.PartyListRefresh(viewModel, uiState, keyword, tab)
}
