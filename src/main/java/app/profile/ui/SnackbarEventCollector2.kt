/*
 * Suspends while collecting the viewer model's events, passing each one to a
 * SnackbarEventCollector tied to the given snackbar host.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.profile.ProfileViewerViewModel
import myparty.SnackbarEventCollector

/** Snackbar 事件收集 */
internal suspend fun SnackbarEventCollector2(
    viewerModel: ProfileViewerViewModel,
    snackbarHostState: SnackbarHostState,
) {
    val events =
        viewerModel.events
    events.collect(SnackbarEventCollector(snackbarHostState, 2))
}
