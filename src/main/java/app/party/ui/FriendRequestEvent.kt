package app.party.ui

/** A notice for the quick party's snackbar, such as the warning that no friend is selected yet. */
class FriendRequestEvent(val message: String) : PartyUiBase()
