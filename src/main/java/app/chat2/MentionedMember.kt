package app.chat2

/** A member picked in the @-mention list: the message carries the picked user ids, the input shows mentionText. */
data class MentionedMember(@JvmField val userId: Long, val displayName: String, val mentionText: String)
