@file:JvmName("ConversationUpdater")

package app.cache2

import androidx.room.EntityUpsertionAdapter
import androidx.room.SharedSQLiteStatement
import com.alderex.data.local.entity.BlacklistCacheEntity
import com.alderex.data.local.entity.FriendEntity
import com.alderex.data.local.entity.FriendRequestCacheEntity
import com.alderex.data.local.entity.GroupMemberCacheEntity

// The DAOs' transaction bodies: each empties a cache (or one group's part of it) and writes the
// new rows, run inside withTransaction so readers never see the table half replaced.

private fun SharedSQLiteStatement.run(bind: (androidx.sqlite.db.SupportSQLiteStatement) -> Unit = {}) {
    val statement = acquire()
    try {
        bind(statement)
        statement.executeUpdateDelete()
    } finally {
        release(statement)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> EntityUpsertionAdapter<*>.upsertAll(rows: List<T>) = (this as EntityUpsertionAdapter<T>).upsert(rows)

suspend fun replaceBlacklist(dao: BlacklistCacheDao, entries: List<BlacklistCacheEntity>) {
    dao.deleteAllQuery.run()
    dao.cachePolicy.upsertAll(entries)
}

suspend fun replaceConversationMessages(dao: ConversationMessageDao, friends: List<FriendEntity>) {
    dao.adapter1.run()
    dao.upsertAdapter.upsertAll(friends)
}

suspend fun replaceFriendRequests(dao: FriendRequestDao, requests: List<FriendRequestCacheEntity>) {
    dao.deleteAllQuery.run()
    dao.cachePolicy.upsertAll(requests)
}

suspend fun updateGroupMembers(dao: GroupMemberCacheDao, groupId: Long, members: List<GroupMemberCacheEntity>) {
    dao.deleteByGroupStatement.run { it.bindLong(1, groupId) }
    dao.cache.upsertAll(members)
}

// The ACK of a sent message: drops the other rows that already hold the server id, then stores the
// server id and status on the local message (MessageDao's queryAdapter14, then queryAdapter13).
suspend fun updateServerIdAndStatus(dao: MessageDao, msgId: String, serverId: String, status: String) {
    FriendFieldUpdateTask(dao, serverId, msgId, msgId, 1).call()
    FriendFieldUpdateTask(dao, serverId, status, msgId, 0).call()
}
