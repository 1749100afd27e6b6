package app.chat

import app.cache2.deleteByLocalId

/**
 * Deletes a message on the server, using the server id of the local entity (falling back to the
 * local id), and marks it deleted locally on success. A failed API response becomes a failure
 * with the API's own `message`; if the request throws, the message is still marked deleted
 * locally and the delete counts as done.
 */
class DeleteMessageJob(
    private val repo: MessageRepositoryImpl,
    private val messageId: String,
) {
    suspend fun execute(): Result<Unit> {
        return try {
            // Get message to find server ID
            val message = repo.messageRepository.findById(messageId)
            // A missing message, missing serverId or null parse result falls back to the local id.
            // A non-numeric local id throws and lands in the catch.
            val serverMessageId = message?.serverId?.toLongOrNull() ?: messageId.toLong()

            val response = repo.messageApi.deleteMessage(serverMessageId)
            val body = response.body()

            if (response.isSuccessful &&
                body?.isSuccess() == true
            ) {
                // Mark as deleted in local database
                repo.messageRepository.deleteByLocalId(messageId)
                Result.success(Unit)
            } else {
                // On an API-level failure the local row is left unchanged.
                Result.failure(MessageException(body?.message ?: "删除失败", 0))
            }
        } catch (e: Exception) {
            // Mark as deleted locally even if the server request fails
            repo.messageRepository.deleteByLocalId(messageId)
            Result.success(Unit)
        }
    }
}
