package app.party.ui

import com.alderex.ui.party.CreatePartyViewModel

// Emits the clear-selection event on the view model's event flow.
suspend fun emitClearSelection(viewModel: CreatePartyViewModel) {
    // SnackbarEventCollector turns this event into a snackbar.
    viewModel._createSuccess.emit(ClearSelectionEvent)
}
