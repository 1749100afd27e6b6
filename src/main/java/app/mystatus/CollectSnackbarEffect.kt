package app.mystatus

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alderex.ui.mystatus.MyStatusViewModel

@Composable
fun CollectSnackbarEffect(
    viewModel: MyStatusViewModel,
    snackbarHostState: SnackbarHostState,
    onMessage: (String?) -> Unit
) {
    // Keyed on Unit, so events are collected once for this composable's lifetime.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is StatusEvent.Published -> {
                }
                is StatusEvent.Deleted -> {
                    onMessage(event.message)
                }
                is StatusEvent.Error -> {
                    // showSnackbar suspends until dismissed, so later events queue behind it.
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
