package app.ui.screens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Snackbar slot content shared by the screens' scaffolds: shows the snackbars
 * of the given host state with the default modifier and snackbar.
 */
@Composable
fun SnackbarLambda(snackbarHostState: SnackbarHostState) {
    // Shows one snackbar at a time; later showSnackbar calls wait until the current one is
    // dismissed.
    SnackbarHost(hostState = snackbarHostState)
}
