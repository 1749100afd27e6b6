package app.chat2

import app.chat.GroupRepositoryImpl
import com.alderex.data.remote.model.GroupDetailResponse

/** Calls the group repository with the session's stored value and returns its result. */
internal class DelayedResultCoroutine(private val holder: ChatSessionManager) {
    /**
     * The cast throws if the repository is not a GroupRepositoryImpl.
     */
    suspend operator fun invoke(): Result<GroupDetailResponse> =
        (holder.groupRepository as GroupRepositoryImpl).removeGroupCache(holder.pollIntervalMs)
}
