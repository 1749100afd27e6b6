package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs as a suspending block: it starts the profile load, then keeps collecting events for as long
 * as it runs.
 */
internal class QrcodeEventCollector(
    private val viewModel: QrcodeViewModel,
    private val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Loading runs in the view model's scope, not in this collector's
        viewModel.viewModelScope.launch(block = QrcodeProfileLoadCoroutine(viewModel))

        // Show each emitted event as a snackbar
        viewModel.events.collect{ event ->
            when (event) {
                is ResultState -> {
                    // showSnackbar suspends until the snackbar is dismissed, so later events wait
                    // and are shown one at a time.
                    qrEventSnackbarCollector(event, snackbarHostState)
                }
            }
        }
    }
}
