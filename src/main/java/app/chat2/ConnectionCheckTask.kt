package app.chat2

import app.cache2.ConversationUpdateTask
import app.chat.ImRepository

class ConnectionCheckTask(
    private val owner: ImSelectionController
) {
    suspend fun run() {
        // The cast throws if imRepository is not an ImRepository.
        val repo = owner.imRepository as ImRepository
        val conversationDao = repo.conversationRepo.dao
        i9.o0_2.c(
            conversationDao.database,
            ConversationUpdateTask(conversationDao, false, owner.conversationId, 1)
        )
    }
}
