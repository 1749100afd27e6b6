package app.chat

/**
 * 获取会话（从本地缓存）
 *
 * @param sessionId 会话 ID
 * @return 会话实体，不存在时返回 null
 */
suspend fun ConversationReadStore.readValue(
    sessionId: String
): com.alderex.data.local.entity.ConversationEntity? = conversationDao.getConversationById(sessionId)
