package app.chat2

/** The forward picker's events beside ShowError: the message was forwarded. */
object ForwardResult : ChatAction()

/** The forward picker's session events. */
sealed class ForwardEvent : ChatAction() {
    /** The session ended (signed out elsewhere or expired). */
    object KickedOut : ForwardEvent()
}
