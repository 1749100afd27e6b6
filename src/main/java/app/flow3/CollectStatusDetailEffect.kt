package app.flow3

import androidx.compose.runtime.MutableState
import app.lambdas.AppNavigator

class CollectStatusDetailEffect(
    private val backStackEntry: AppNavigator?,
    private val resultState: MutableState<Any?>
) {
    /**
     * Suspends in collect until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        val navigator = backStackEntry ?: return
        val entry = navigator.currentEntry() ?: return
        val resultHandle = entry.savedStateHandle() ?: return
        val flow = resultHandle.c(-1L, "statusDetailResult_id")
        // Without a navigator, current entry or saved-state handle, this returns quietly and
        // collects nothing.
        flow.collect(
            ButtonContents2(resultHandle, resultState, 0)
        )
    }
}
