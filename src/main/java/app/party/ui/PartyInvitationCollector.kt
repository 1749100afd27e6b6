/*
 * Suspends while collecting the view model's events, passing each one to a SnackbarEventCollector
 * built from the snackbar host, both callbacks and the pending flag.
 */
package app.party.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.screens.SnackbarEventCollector
import com.alderex.ui.party.PartyInvitationViewModel

internal suspend fun PartyInvitationViewModel.collectEvents(
        snackbarHostState: SnackbarHostState,
        onInvitationClick: (Long) -> Unit,
        onComplete: () -> Unit,
        pendingState: MutableState<Boolean>
) {
    events.collect(
            SnackbarEventCollector(snackbarHostState, onInvitationClick, onComplete, pendingState)
    )
}
