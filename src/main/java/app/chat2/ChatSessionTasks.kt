package app.chat2

/*
 * The session jobs that ChatSessionManager's start functions launch, each built from the loaders
 * that take the manager.
 */

/** Group chats: the 12-hour secret scan, then the members and the group's pending party. */
internal class GroupTask(private val manager: ChatSessionManager) {
    suspend fun run() {
        ChatSessionManager.cleanupExpiredSecrets(manager)
        LoadGroupMembersJob(manager).run()
        PendingPartyLoader(manager).load()
    }
}

/** One-to-one chats: whether the friendship still stands and who blocked whom. */
internal class PeerTask(private val manager: ChatSessionManager) {
    suspend fun run() = FriendshipStatusCheck(manager).check()
}

/** The decorations for the bubbles: the own one, and the partner's in a one-to-one chat. */
internal class SessionTask(private val manager: ChatSessionManager) {
    suspend fun run() {
        MyDecorationLoader(manager)
        if (!manager.isGroup && manager.peerUserId != 0L) LoadOtherDecorationCoroutine(manager).invoke(manager.scope)
    }
}

/** One-to-one chats: the local burn state, secret messages past 12 hours (GroupTask scans groups). */
internal class SessionSyncTask(private val manager: ChatSessionManager) {
    suspend fun run() {
        if (!manager.isGroup) ChatSessionManager.cleanupExpiredSecrets(manager)
    }
}

/** One-to-one chats: the level the user gave the friend (it changed). */
internal class PeerRefreshTask(private val manager: ChatSessionManager) {
    suspend fun run() = loadFriendLevel(manager)
}
