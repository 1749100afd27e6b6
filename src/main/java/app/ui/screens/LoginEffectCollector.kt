/*
 * Collects the auth view model's event flow while the calling coroutine runs, handing each event
 * to a variant 0 SnackbarEventCollector.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

class LoginEffectCollector(
    val authViewModel: AuthViewModel,
    val snackbarHostState: SnackbarHostState,
    val onLoginSuccess: () -> Unit,
    val onLoginFailure: () -> Unit,
    val onNavigate: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val effects = authViewModel.events
        // By position, onLoginSuccess becomes onDismiss and onNavigate becomes state; variant 0
        // runs these on success and new-user events.
        val collector = SnackbarEventCollector(snackbarHostState, onLoginSuccess, onLoginFailure, onNavigate, 0)
        effects.collect(collector)
    }
}
