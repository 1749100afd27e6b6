/*
 * Bundles the publish screen's snackbar host, retry callback, launchers and states. collectEvents
 * feeds each event from the view model to a StatusEventCollector built from them. The method
 * suspends for as long as the flow runs, so it must be called from a coroutine scoped to the
 * screen.
 */
package app.status.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.flow.Flow

class PublishStatusCollector(val viewModel: PublishStatusViewModel, val snackbarHostState: SnackbarHostState, val onRetry: () -> Unit, val context: Context, val navigator: ManagedActivityResultLauncher<String, Boolean>, val uiState: State<PublishStatusUiState>, val secondaryNavigator: ManagedActivityResultLauncher<Uri, Boolean>, val flagState: MutableState<Uri?>, val textState: MutableState<*>, val countState: MutableState<Boolean>) {
    suspend fun collectEvents() {
        // The view model's events flow carries the publish screen's StatusEvent cases.
        @Suppress("UNCHECKED_CAST")
        (viewModel.events as Flow<StatusEvent>).collect(StatusEventCollector(snackbarHostState, onRetry, context, navigator, uiState, secondaryNavigator, flagState, textState, countState))
    }
}
