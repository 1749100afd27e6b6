/*
 * Turns each StatusEvent into a UI reaction: an error shows a snackbar, a publish success
 * dismisses, a camera request goes to tryOpenCamera with the launchers and states, and the
 * real-name event opens a sheet. Because it implements FlowCollector, an instance can be passed
 * straight to collect.
 */
package app.status.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import app.coroutine.utils.tryOpenCamera
import kotlinx.coroutines.flow.FlowCollector

class StatusEventCollector(
    val snackbarHostState: SnackbarHostState,
    val onDismiss: () -> Unit,
    val context: Context,
    val onShare: ManagedActivityResultLauncher<String, Boolean>,
    val shareState: State<PublishStatusUiState>,
    val onCopy: ManagedActivityResultLauncher<Uri, Boolean>,
    val sharePanelVisible: MutableState<Uri?>,
    val messageState: MutableState<*>,
    val sheetVisible: MutableState<Boolean>
) : FlowCollector<StatusEvent> {
    override suspend fun emit(value: StatusEvent) {
        // Unmatched event types are ignored; showSnackbar suspends until the snackbar is
        // dismissed, so later events wait until emit returns.
        when (value) {
            is ShowErrorEvent -> snackbarHostState.showSnackbar(value.message)
            is PublishSuccessEvent -> onDismiss()
            is NavigateToCamera -> tryOpenCamera(context, onShare, shareState, onCopy, sharePanelVisible)
            is NeedRealNameAuth2 -> sheetVisible.value = true
            else -> Unit
        }
    }
}
