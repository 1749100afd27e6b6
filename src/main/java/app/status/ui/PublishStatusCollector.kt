package app.status.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.flow.ActionCallback
import com.alderex.ui.status.PublishStatusViewModel

/**
 * Holds everything StatusEventCollector needs, so the publish screen can forward each view-model
 * event to it.
 */
class PublishStatusCollector(val viewModel: PublishStatusViewModel, val snackbarHostState: SnackbarHostState, val onRetry: () -> Unit, val context: Context, val navigator: ActionCallback, val uiState: State<*>, val secondaryNavigator: ActionCallback, val flagState: MutableState<*>, val textState: MutableState<*>, val countState: MutableState<*>) {
    /**
     * Suspends while the events flow emits. Cancel the calling coroutine to stop collecting.
     */
    suspend fun collectEvents() {
        viewModel.events.collect(StatusEventCollector(snackbarHostState, onRetry, context, navigator, uiState, secondaryNavigator, flagState, textState, countState))
    }
}
