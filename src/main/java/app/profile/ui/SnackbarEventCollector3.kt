/*
 * Reacts to authentication screen events by showing a short snackbar and, on success, going back.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

// 收集实名认证事件并显示提示
internal class SnackbarEventCollector3(
    private val snackbarHostState: SnackbarHostState,
    private val onBack: () -> Unit
) : FlowCollector<ScreenEvent> {

    override suspend fun emit(event: ScreenEvent) {
        when (event) {
            is AuthSuccess -> {
                // showSnackbar suspends until the snackbar is dismissed, so onBack runs only after
                // the success message has closed.
                snackbarHostState.showSnackbar(
                    "实名认证成功",
                    duration = SnackbarDuration.Short
                )
                onBack()
            }

            is ShowAuthError -> {
                // An error shows the event's own message and does not leave the screen.
                snackbarHostState.showSnackbar(
                    event.message,
                    duration = SnackbarDuration.Short
                )
            }
        }
    }
}
