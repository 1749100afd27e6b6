@file:JvmName("MessageQueries")

package app.cache2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

// The message and conversation reads and writes that the chat repository and its sync manager
// make, beside the DAOs' own members.

@Suppress("UNCHECKED_CAST")
private suspend fun MessageDao.messages(sql: String, vararg args: Any): List<MessageEntity> {
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { i, arg -> if (arg is String) query.bindString(i + 1, arg) else query.bindLong(i + 1, (arg as Number).toLong()) }
    return CoroutinesRoom.execute(database, false, CancellationSignal(), MessageQueryTask(this, query, 0)) as List<MessageEntity>
}

private suspend fun MessageDao.update(statement: MessageUpdateQuery, vararg args: Any) {
    CoroutinesRoom.execute(database, true, Callable {
        val stmt = statement.acquire()
        try {
            args.forEachIndexed { i, arg -> if (arg is String) stmt.bindString(i + 1, arg) else stmt.bindLong(i + 1, (arg as Number).toLong()) }
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    })
}

/** The newest message of the conversation from the other side. */
suspend fun MessageDao.findLastMessageByConversation(conversationId: String, userId: Long): MessageEntity? =
    messages("SELECT * FROM messages WHERE conversationId = ? AND senderId != ? ORDER BY localCreatedAt DESC LIMIT 1", conversationId, userId).firstOrNull()

/** Own messages still SENDING in the conversation, of one type, newest first. */
suspend fun MessageDao.findSendingByType(conversationId: String, messageType: String, limit: Int): List<MessageEntity> =
    messages("SELECT * FROM messages WHERE conversationId = ? AND messageType = ? AND status = 'SENDING' ORDER BY localCreatedAt DESC LIMIT ?", conversationId, messageType, limit)

suspend fun MessageDao.findByIdOrServerId(messageId: Long): MessageEntity? =
    messages("SELECT * FROM messages WHERE id = ? OR serverId = ? LIMIT 1", messageId.toString(), messageId.toString()).firstOrNull()

/** Messages that failed to send since [since]. */
suspend fun MessageDao.findFailedSince(since: Long): List<MessageEntity> =
    messages("SELECT * FROM messages WHERE status = 'FAILED' AND localCreatedAt >= ? ORDER BY localCreatedAt ASC", since)

/**
 * The conversation's messages, newest first (as the chat's list draws them up from its bottom; those of one second on the
 * server's clock by arrival), whenever the table changes.
 */
@Suppress("UNCHECKED_CAST")
fun MessageDao.getMessagesFlow(conversationId: String): Flow<List<MessageEntity>> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE conversationId = ? AND isBurned = 0 ORDER BY localCreatedAt DESC, rowid DESC", 1)
    query.bindString(1, conversationId)
    return CoroutinesRoom.createFlow(database, false, arrayOf("messages"), MessageQueryTask(this, query, 1)) as Flow<List<MessageEntity>>
}

/** Writes the rows, skipping any whose id is stored. */
suspend fun MessageDao.insertAll(rows: List<MessageEntity>) {
    CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            insertAdapter1.insert(rows)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })
}

suspend fun MessageDao.markBurned(id: String) = update(queryAdapter2, id, id)

suspend fun MessageDao.updateBurnStartTime(id: String, time: Long) = update(queryAdapter4, time, id, id)

/** The conversations, pinned first, whenever the table changes. */
@Suppress("UNCHECKED_CAST")
fun ConversationDao.getConversationsFlow(): Flow<List<ConversationEntity>> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM conversations ORDER BY isPinned DESC, CASE WHEN isPinned = 1 THEN MAX(COALESCE(pinnedAt, 0), COALESCE(lastMessageTime, 0)) ELSE COALESCE(lastMessageTime, updatedAt) END DESC", 0)
    return CoroutinesRoom.createFlow(database, false, arrayOf("conversations"), ConversationQueryCallable(this, query, 1)) as Flow<List<ConversationEntity>>
}

/** The sum of the unread counts (null with no rows), whenever the table changes. */
@Suppress("UNCHECKED_CAST")
fun ConversationDao.getUnreadCountFlow(): Flow<Int?> {
    val query = RoomSQLiteQuery.acquire("SELECT SUM(unreadCount) FROM conversations", 0)
    return CoroutinesRoom.createFlow(database, false, arrayOf("conversations"), ConversationQueryCallable(this, query, 4)) as Flow<Int?>
}

/** Removes the row of [id] (its local or server id). */
suspend fun MessageDao.deleteByLocalId(id: String) = update(queryAdapter7, id, id)

/** Marks the conversation's burn-after-read messages stored before [cutoff] as burned; returns how many. */
suspend fun MessageDao.markSecretMessagesAsBurnEx(conversationId: String, cutoff: Long): Int =
    CoroutinesRoom.execute(database, true, Callable {
        val stmt = database.compileStatement("UPDATE messages SET isBurned = 1 WHERE conversationId = ? AND burnAfterRead = 1 AND isBurned = 0 AND localCreatedAt < ?")
        stmt.bindString(1, conversationId)
        stmt.bindLong(2, cutoff)
        stmt.use { it.executeUpdateDelete() }
    })
