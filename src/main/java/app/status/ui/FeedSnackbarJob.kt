package app.status.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.status.FeedViewModel

class FeedSnackbarJob(
    private val viewModel: FeedViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onShowError: (String) -> Unit,
    private val dialogState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
) {
    // Forwards the view model's events to the screen until cancelled.
    suspend operator fun invoke() {
        // collect returns only when vipPromptFlow completes or the coroutine is cancelled; one
        // collector holds the snackbar and dialog states for every event.
        viewModel.vipPromptFlow.collect(
            FeedEventCollector(snackbarHostState, onShowError, dialogState, messageState, targetState, pendingState)
        )
    }
}
