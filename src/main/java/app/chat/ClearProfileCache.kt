package app.chat

import androidx.room.CoroutinesRoom
import app.cache2.ConversationUpdateTask

class ClearProfileCache(
    private val profileRepository: ConversationRepository
) {
    /**
     * Clears the cached mention mark (hasMention) of the given conversation id; the result is not checked.
     */
    suspend operator fun invoke(id: String) {
        CoroutinesRoom.execute(profileRepository.conversationDao.database, true, ConversationUpdateTask(profileRepository.conversationDao, false, id, 1))
    }
}
