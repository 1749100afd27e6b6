/*
 * Turns each one-shot event from the view model into a UI action while this composable stays in
 * composition: a message callback, a snackbar, a dismissal given the current pending, error and
 * selection values, or a reset of all five state holders.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
private fun FriendDetailEffect(
    viewModel: FriendDetailViewModel,
    onMessage: () -> Unit,
    snackbarHostState: SnackbarHostState,
    onDismiss: (Any?, Any?, Any?) -> Unit,
    pendingState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    refreshState: MutableState<Any?>,
    dialogState: MutableState<Any?>,
    selectionState: MutableState<Any?>,
) {
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handler still running for an earlier event, so a snackbar
        // still on screen is cut off as soon as the next event arrives.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is FriendDetailUiEvent.ShowSnackbar -> onMessage()
                is FriendDetailUiEvent.ShowError -> snackbarHostState.showSnackbar(event.message)
                FriendDetailUiEvent.Dismissed -> onDismiss(pendingState.value, errorState.value, selectionState.value)
                else -> {
                    pendingState.value = null
                    errorState.value = null
                    refreshState.value = null
                    dialogState.value = null
                    selectionState.value = null
                }
            }
        }
    }
}
