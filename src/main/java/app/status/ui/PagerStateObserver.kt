package app.status.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.lambdas2.DispatchLambda
import app.ui.screens.AuthEventCollector
import com.alderex.ui.status.StatusDetailViewModel

class PagerStateObserver(
    private val pagerState: PagerState,
    private val viewModel: StatusDetailViewModel,
    private val likedMap: State<*>,
    private val replyMap: State<*>,
    private val likeSetter: MutableState<*>,
    private val replySetter: MutableState<*>
) {
    /**
     * Suspends as long as collection runs; cancel the calling coroutine to stop it. snapshotFlow
     * emits only when the value read changes.
     */
    suspend fun observe() {
        snapshotFlow(DispatchLambda(pagerState, 23)).collect(
            AuthEventCollector(
                viewModel,
                likedMap,
                replyMap,
                likeSetter,
                replySetter
            )
        )
    }
}
