package app.chat2

/**
 * What the chat allows with a message's media, as MediaSaver.resolveBubbleStyle decides it (the view
 * model's mapMessage): a burn-after-read message offers no save, the own or an unrestricted one a
 * full save, the others the limited one. key names the kind.
 */
sealed class Attachment(val key: String)

object BurnBubbleStyle : Attachment("burn")

object SelfBubbleStyle : Attachment("self")

object LimitedBubbleStyle : Attachment("limited")
