/*
 * Suspends while collecting the list view model's UI events, passing each to an
 * AvatarEventCollector built from the snackbar host and both click callbacks.
 */
package app.party.ui

import androidx.compose.material3.SnackbarHostState
import app.avatar.AvatarEventCollector
import com.alderex.ui.party.PartyListViewModel

internal suspend fun PartyListCollector(
    viewModel: PartyListViewModel,
    snackbarHostState: SnackbarHostState,
    onPartyClick: (Long) -> Unit,
    onCreateClick: () -> Unit,
) {
    viewModel.uiEvent.collect(AvatarEventCollector(snackbarHostState, onPartyClick, onCreateClick, 3))
}
