/*
 * Collects the create-party events for as long as the caller keeps collecting and turns each one
 * into screen behaviour. The behaviours are snackbars, navigation to the VIP or real-name routes,
 * a callback after creation, or a full form reset. Each event is handled to completion before the
 * next is taken.
 */
package app.party.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import com.alderex.ui.party.CreatePartyViewModel
import kotlinx.coroutines.flow.update

private suspend fun observeCreatePartyState(viewModel: CreatePartyViewModel, snackbarHostState: SnackbarHostState, onNavigate: (String) -> Unit, onError: () -> Unit, nameState: MutableState<String>, timeState: MutableState<String>, addressState: MutableState<String>, countState: MutableState<Int>, tagsState: MutableState<String>) {
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped, so later
    // events wait behind it.
    viewModel.createSuccess.collect { event ->
        when (event) {
            is PartyCreatedEvent -> onError()
            is ShowVipUpgradeEvent -> {
                val msgResult = snackbarHostState.showSnackbar(event.message, event.confirmText)
                // Only tapping the action navigates; a dismiss or timeout does nothing.
                if (msgResult == SnackbarResult.ActionPerformed) {
                    onNavigate(Routes.VIP)
                }
            }
            is ShowCreateFailedEvent -> {
                snackbarHostState.showSnackbar(event.message, duration = SnackbarDuration.Long)
            }
            // This branch matches by equality with the singleton instance.
            RealNameRequiredEvent.INSTANCE -> {
                val res = snackbarHostState.showSnackbar(message = "创建酒局需要实名认证，是否前往验证？", actionLabel = "去验证", withDismissAction = true)
                if (res == SnackbarResult.ActionPerformed) {
                    onNavigate(Routes.AUTH_REALNAME)
                }
            }
            // Clears the local field states and replaces the view model state together, so the
            // screen and the state agree. The count goes back to the state's 10.
            RestoreData.INSTANCE -> {
                nameState.value = ""
                timeState.value = ""
                addressState.value = ""
                countState.value = 10
                tagsState.value = ""
                viewModel._uiState.update { CreatePartyUiState() }
            }
        }
    }
}
