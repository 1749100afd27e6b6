/*
 * Shows the current footprint error as a snackbar, if there is one.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal suspend fun SnackbarMessageEffect(state: State<FootprintUiState>, snackbarHostState: SnackbarHostState) {
    // 监听错误并显示 Snackbar
    state.value.error?.let {
        // Suspends until the snackbar is dismissed.
        snackbarHostState.showSnackbar(it)
    }
}
