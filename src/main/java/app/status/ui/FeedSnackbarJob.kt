package app.status.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.status.FeedViewModel

class FeedSnackbarJob(
    private val viewModel: FeedViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onNavigateToDetail: (Long) -> Unit,
    private val dialogState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val targetState: MutableState<String>,
    private val pendingState: MutableState<Boolean>,
) {
    // Forwards the view model's events to the screen until cancelled.
    suspend operator fun invoke() {
        // collect returns only when vipPromptFlow completes or the coroutine is cancelled; one
        // collector holds the snackbar and dialog states for every event (the dialog's title,
        // message and confirm text, then whether it shows).
        viewModel.vipPromptFlow.collect(
            StatusEventCollector2(snackbarHostState, onNavigateToDetail, dialogState, messageState, targetState, pendingState)
        )
    }
}
