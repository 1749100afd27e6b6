package app.social.ui;

/**
 * One-off results of the add-friend page (SendSuccessState, NeedRealNameAuthState, ShowErrorEvent),
 * sent through AddFriendViewModel.eventChannel.
 */
public abstract class UiAction {
}
