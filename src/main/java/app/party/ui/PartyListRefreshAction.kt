/*
 * Emits a navigate-to-detail event for one fixed party id through the view model's event stream.
 */
package app.party.ui

import com.alderex.ui.party.PartyListViewModel
import kotlinx.coroutines.CoroutineScope

/** 向 [PartyListViewModel] 的事件流发出指定聚会的 [PartyListEvent.NavigateToDetail]。 */
class PartyListRefreshAction(
    private val viewModel: PartyListViewModel,
    private val partyId: Long,
) {
    /**
     * A suspend lambda with a CoroutineScope receiver, so it can be handed straight to launch;
     * emit may suspend until the event is accepted.
     */
    val invoke: suspend CoroutineScope.() -> Unit = {
        viewModel._uiEvent.emit(PartyListEvent.NavigateToDetail(partyId))
    }
}
