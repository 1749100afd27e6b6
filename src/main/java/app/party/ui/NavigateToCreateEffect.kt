package app.party.ui

import android.util.Log
import com.alderex.ui.party.PartyListViewModel
import app.party.ui.ShareTargetState

/**
 * emit is a suspending call, so this must run inside a coroutine.
 */
suspend fun navigateToCreate(viewModel: PartyListViewModel) {
    Log.d("PartyListVM", "navigateToCreate: emitting NavigateToCreate event")
    viewModel.events.emit(ShareTargetState)
}
