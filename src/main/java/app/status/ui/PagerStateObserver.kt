/*
 * Connects a Compose pager to the status detail screen by turning the pager's current page into a
 * flow and feeding every value to a StatusPageChangeCollector. That collector receives the view
 * model, the two read-only states and the two mutable states passed to this class.
 */
package app.status.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.ui.screens.StatusPageChangeCollector
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel

class PagerStateObserver(
    private val pagerState: PagerState,
    private val viewModel: StatusDetailViewModel,
    private val likedMap: State<List<DrinkingStatusInfo>>,
    private val replyMap: State<Int>,
    private val likeSetter: MutableState<Any?>,
    private val replySetter: MutableState<Boolean>
) {
    /**
     * snapshotFlow emits when currentPage changes, and the flow never completes, so this suspends
     * until the caller's coroutine is cancelled.
     */
    suspend fun observe() {
        snapshotFlow { pagerState.currentPage }.collect(
            StatusPageChangeCollector(
                viewModel,
                likedMap,
                replyMap,
                likeSetter,
                replySetter
            )
        )
    }
}
