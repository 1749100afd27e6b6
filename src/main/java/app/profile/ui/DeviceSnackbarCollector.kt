/*
 * Suspends to collect the view model's events, handing each emission to a SnackbarEventCollector
 * built on the given host state.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.profile.DeviceManageViewModel
import myparty.SnackbarEventCollector

private suspend fun DeviceSnackbarCollector(model: DeviceManageViewModel, snackbarHostState: SnackbarHostState) {
    model.events.collect(SnackbarEventCollector(snackbarHostState, 1))
}
