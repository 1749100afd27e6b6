/*
 * Receives avatar events from a flow and turns them into user feedback. An upload success shows a
 * short snackbar and then reloads the profile data. An error shows the event's own message. Every
 * other event type is ignored. Events are handled one at a time, in the order the flow emits them.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Snackbar 事件收集器
 */
class SnackbarEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: com.alderex.ui.profile.ProfileViewModel
) : FlowCollector<app.avatar.AvatarEvent> {

    override suspend fun emit(value: app.avatar.AvatarEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: app.avatar.AvatarEvent) {
        when (event) {
            is app.avatar.UploadSuccess -> {
                // showSnackbar suspends until the snackbar is dismissed, so the reloads below
                // start only after it has gone, and the next event waits until then too.
                snackbarHostState.showSnackbar(
                    message = "头像更换成功",
                    duration = androidx.compose.material3.SnackbarDuration.Short
                )
                val vmScope = viewModel.viewModelScope
                // Launching in viewModelScope lets loadUserProfile run independently of this
                // collector, so it keeps running after collection stops.
                vmScope.launch {
                    viewModel.loadUserProfile()
                }
                // loadProfile is called directly from this collector's coroutine, right after the
                // launch above.
                viewModel.loadProfile()
            }
            is app.avatar.ShowError -> {
                snackbarHostState.showSnackbar(
                    message = event.message,
                    duration = androidx.compose.material3.SnackbarDuration.Short
                )
            }
            else -> {}
        }
    }
}
