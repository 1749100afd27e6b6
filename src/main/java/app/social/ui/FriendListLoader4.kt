package app.social.ui

import com.alderex.ui.social.FriendListViewModel

private suspend fun FriendListLoader4(model: FriendListViewModel) {
    // Suspends for as long as the flow keeps emitting; run it in a cancellable scope.
    model.appEventBus.stateFlow.collect(FriendListCollectorAction(model))
}
