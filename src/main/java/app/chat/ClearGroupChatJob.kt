package app.chat

/**
 * Removes the local side of a group: clears its member rows, deletes its cached info row, and
 * marks the group's conversation as left.
 */
class ClearGroupChatJob(
    private val repo: GroupRepositoryImpl,
    private val groupId: Long,
) {
    /**
     * The steps run one by one; if one throws, earlier deletions stay.
     */
    suspend fun execute() {
        repo.groupMemberCacheDao.deleteMembersByGroupId(groupId)
        repo.groupCacheDao.deleteGroupById(groupId)
        // The key is built from the group id, e.g. 42 gives "group_42".
        repo.conversationDao.markAsLeft(
            "group_$groupId"
        )
    }
}
