/*
 * Shows the state's error text in a snackbar. Once showSnackbar returns on dismissal, it sets
 * error to null in the view model's state so the error is not shown again. A null error makes it
 * return immediately.
 */
package myparty

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SecondaryMessageSnackbarEffect(
    private val uiState: State<InvitationUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: InvitationDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val secondaryMessage = uiState.value.error ?: return
        snackbarHostState.showSnackbar(secondaryMessage)
        viewModel._uiState.update { it.copy(error = null) }
    }
}
