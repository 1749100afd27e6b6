package app.ui.screens

/** One-off events of the sign-in view model for its screens. */
sealed class AuthEvent

/** The SMS code was sent. */
class CodeSentEvent(val message: String = "验证码已发送") : AuthEvent()

/** A failure to show as a message. */
class AuthErrorEvent(val message: String) : AuthEvent()

/** The account can't sign in (the server refused the operation): the screen shows its dialog. */
object LoginBlockedEvent : AuthEvent()

/** A deleted account was restored by this sign-in. */
object AccountRestoredEvent : AuthEvent()

/** Signed in as a new user. */
object NewUserEvent : AuthEvent()

/** Signed in as an existing user. */
object LoginSuccessEvent : AuthEvent()
