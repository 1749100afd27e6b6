package app.social.ui;

/**
 * One-off results of the friend request page (AcceptSuccess, RejectSuccess, RefreshBell, ShowError),
 * sent through FriendRequestViewModel.requestChannel.
 */
public abstract class FriendRequestAction {
}
