/*
 * Reads the current error once and, when it is non-null, suspends while a snackbar shows it.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

/**
 * 有错误信息时以 Snackbar 显示。
 */
suspend fun ErrorSnackbarEffect(
    errorState: State<ProfileViewerUiState>,
    snackbarHostState: SnackbarHostState
) {
    errorState.value.error?.let { snackbarHostState.showSnackbar(it) }
}
