package app.flow3

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class CollectStatusDetailEffect(
    private val backStackEntry: NavController?,
    private val resultState: MutableState<Any?>
) {
    /**
     * Suspends in collect until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        val navigator = backStackEntry ?: return
        val entry = navigator.currentBackStackEntry ?: return
        val resultHandle = entry.savedStateHandle
        val flow = resultHandle.getStateFlow("statusDetailResult_id", -1L)
        // Without a navigator or current entry, this returns quietly and collects nothing.
        flow.collect(
            StatusDetailResultFlowCollector(resultHandle, resultState, 0)
        )
    }
}
