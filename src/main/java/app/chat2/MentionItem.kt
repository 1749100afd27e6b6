package app.chat2

/** A member picked in the @-mention list; the message carries the picked user ids. */
data class MentionItem(@JvmField val userId: Long)
