package app.chat

class ClearProfileCache(
    private val profileRepository: ConversationRepository
) {
    /**
     * Clears cache for the given id; the result is not checked.
     */
    suspend operator fun invoke(id: String) {
        profileRepository.dao.clearAllCache(id)
    }
}
