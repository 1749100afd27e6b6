package app.chat

/** The message side that the ACK, receipt and timeout collectors run on: the sync manager. */
typealias MessageRepository = MessageSyncManager

/** The sync manager under the name the message delete job gives it. */
typealias MessageRepositoryImpl = MessageSyncManager

/** The chat repository under the name its view-model helpers cast to. */
typealias ImRepositoryImpl = ChatRepository
