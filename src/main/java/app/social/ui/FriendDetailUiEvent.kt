package app.social.ui

/** The friend detail view model's eventFlow events, as FriendDetailEffect reads them (no file held them). */
sealed class FriendDetailUiEvent {
    object ShowSnackbar : FriendDetailUiEvent()
    class ShowError(val message: String) : FriendDetailUiEvent()
    object Dismissed : FriendDetailUiEvent()
}
