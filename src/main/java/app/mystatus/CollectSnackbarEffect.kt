/*
 * Relays error events from the view model to the snackbar host for as long as the effect stays
 * composed, showing each event's message.
 */
package app.mystatus

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alderex.ui.mystatus.MyStatusViewModel
import com.alderex.ui.mystatus.StatusEvent

@Composable
fun CollectSnackbarEffect(
    viewModel: MyStatusViewModel,
    snackbarHostState: SnackbarHostState,
) {
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so events are shown one at a time
        // in order.
        viewModel.events.collect { event ->
            when (event) {
                is StatusEvent.ShowError -> snackbarHostState.showSnackbar(event.message)
                is ShowErrorState -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }
}
