package app.chat

import app.coroutine.utils.ConversationUpdater

class TimedRequest(private val repository: ChatRepository) {
    // Uses the parsed update time when it is positive, otherwise the current time.
    suspend operator fun invoke(userCode: String?, sysSenter: String?, userType: String?, updTime: String?) {
        // Both a null updTime and a parsed value of zero or less fall back to the current time, so
        // the conversation gets a real time.
        val fallback = if (updTime != null) {
            val parsed = ChatUtils.parseTimestampMillis(updTime)
            if (parsed > 0L) parsed else System.currentTimeMillis()
        } else System.currentTimeMillis()
        ConversationUpdater.updateLastMessage(repository.conversationDao, userCode, sysSenter, fallback, userType)
    }
}
