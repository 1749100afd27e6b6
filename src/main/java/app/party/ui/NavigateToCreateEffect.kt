/*
 * Logs a message, then emits NavigateToCreate through the view model's _uiEvent. It must be called
 * from a coroutine.
 */
package app.party.ui

import android.util.Log
import com.alderex.ui.party.PartyListViewModel

suspend fun navigateToCreate(viewModel: PartyListViewModel) {
    Log.d("PartyListVM", "navigateToCreate: emitting NavigateToCreate event")
    viewModel._uiEvent.emit(PartyListEvent.NavigateToCreate)
}
