/*
 * Shows a ShowMessage2 or ShowError3 event's message as a snackbar, suspending until it is
 * dismissed.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState

internal suspend fun SnackbarEffect(event: ChatEvent, hostState: SnackbarHostState) { when (event) {
    is ShowMessage2 -> hostState.showSnackbar(event.message)
    is ShowError3 -> hostState.showSnackbar(event.message)
}
}
