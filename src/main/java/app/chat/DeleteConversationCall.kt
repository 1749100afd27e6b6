package app.chat

/**
 * Delete and clear conversation
 * Deletes the conversation on the server, then clears its local data; the local data is cleared even when the request fails
 */
class DeleteConversationCall(
    private val repository: ConversationRepository,
    private val conversationId: String
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repository.messageApi.deleteConversation(conversationId)
            // Local data is cleared before the response is checked, so HTTP errors still clear it.
            deleteLocalData()
            if (response.isSuccessful) {
                // The server's answer does not change the result once local data is cleared
                response.body()?.isSuccess
            }
            Result.success(Unit)
        } catch (e: Exception) {
            try {
                // Cleanup is retried when the request throws; its own errors are ignored so the
                // failure result is still returned.
                deleteLocalData()
            } catch (e: Exception) {
            }
            Result.failure(MessageException("操作失败，请稍后重试", 0))
        }
    }

    private suspend fun deleteLocalData() {
        repository.conversationDao.deleteByIdSet(setOf(conversationId))
        repository.messageDao.deleteByConversationId(conversationId)
    }
}
