/*
 * Shows each ShowAuthError message in a snackbar and then calls onShown; other events are ignored.
 * showSnackbar suspends until dismissed, so later events wait.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.profile.RealNameAuthViewModel

internal suspend fun RealNameAuthEventCollector(viewModel: RealNameAuthViewModel, snackbarHostState: SnackbarHostState, onShown: () -> Unit) {
    viewModel.eventFlow.collect { if (it is ShowAuthError) { snackbarHostState.showSnackbar(it.message); onShown() } }
}
