/*
 * Suspends while it collects the status detail view model's event flow, passing each event to a
 * PartyUiEventCollector built from the snackbar host, the dismiss callback and the visibility
 * flags for dialogs, sheets and drawers.
 */
package app.status.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.party.ui.PartyUiEventCollector
import com.alderex.ui.status.StatusDetailViewModel

suspend fun CollectEventsLambda(
    viewModel: StatusDetailViewModel,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit,
    shareSheetVisible: MutableState<Boolean>,
    detailDrawerVisible: MutableState<Boolean>,
    showNoQuoteDialog: MutableState<Boolean>,
    showBlockUserDialog: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>
) {
    // collect returns only when the flow completes or the calling coroutine is cancelled, so this
    // call holds its coroutine for as long as events are listened to.
    viewModel.events.collect(PartyUiEventCollector(snackbarHostState, onDismiss, shareSheetVisible, detailDrawerVisible, showNoQuoteDialog, showBlockUserDialog, dialogVisible))
}
