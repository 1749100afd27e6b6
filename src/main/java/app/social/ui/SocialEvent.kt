package app.social.ui

/**
 * The friend list's one-time events (no file declared them): ItemDeleteSuccess and ShowErrorState2 (Java), and the
 * two FriendDeleteSnackbarCoroutine shows, a deleted friend and a message.
 */
abstract class SocialEvent

object FriendDeleted : SocialEvent()

class ShowMessage(val message: String) : SocialEvent()
