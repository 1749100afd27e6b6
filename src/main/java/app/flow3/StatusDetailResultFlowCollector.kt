package app.flow3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.FlowCollector

/**
 * The status detail's result in the saved state of the page below it (ClickActionLambda 25 writes
 * "statusDetailResult_id" as it closes): each id other than -1 becomes [state]'s FeedFilter, which has home's feed
 * (mode 0), the feed route (1) or my statuses (2) read the status again, and the key goes back to -1.
 */
class StatusDetailResultFlowCollector(
    private val handle: SavedStateHandle,
    private val state: MutableState<in FeedFilter?>,
    private val mode: Int,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value == -1L) return
        state.value = FeedFilter(value)
        handle["statusDetailResult_id"] = -1L
    }
}
