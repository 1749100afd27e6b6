package app.party.ui

import com.alderex.ui.party.QuickPartyViewModel

// Emits the warning that at least one friend has to be selected.
suspend fun emitSelectWarning(viewModel: QuickPartyViewModel) {
    // This suspends the caller until the event flow accepts the event.
    viewModel.mutableEvents.emit(
        FriendRequestEvent("请至少选择一位酒友"),
    )
}
