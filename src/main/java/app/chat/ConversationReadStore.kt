package app.chat

/** The conversation store that the sync manager and the session jobs read: the conversation repository. */
typealias ConversationReadStore = ConversationRepository

/** The conversation store under the name the mention handler gives it. */
typealias ExternalRepository = ConversationRepository
