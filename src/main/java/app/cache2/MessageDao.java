/*
 * Room DAO for the messages table, with a lookup, update or delete method for each query it needs.
 * Each method binds its SQL arguments and passes a callable to CoroutinesRoom. Reads pass false
 * with a CancellationSignal so the query can stop when the caller's coroutine is cancelled. Writes
 * pass true so they run inside a transaction. The write callables get this DAO and reach its
 * prebuilt adapters. Two methods, saveAll-style ACK handling and insert, add their own transaction
 * around a multi-step body.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;

import app.cache2.CacheEntryAdapter;

import android.os.CancellationSignal;

import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import com.alderex.data.local.entity.MessageEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class MessageDao {
    public final AppDatabase database;
    public final MessageInsertAdapter insertAdapter;
    public final MessageInsertAdapter insertAdapter1;
    public final CacheEntryAdapter updateAdapter;
    /**
     * Each MessageUpdateQuery is built with the database and an index from 0 to 17, and all are
     * created once per DAO.
     */
    public final MessageUpdateQuery queryAdapter12;
    public final MessageUpdateQuery queryAdapter13;
    public final MessageUpdateQuery queryAdapter14;
    public final MessageUpdateQuery queryAdapter15;
    public final MessageUpdateQuery queryAdapter16;
    public final MessageUpdateQuery queryAdapter17;
    public final MessageUpdateQuery queryAdapter;
    public final MessageUpdateQuery queryAdapter1;
    public final MessageUpdateQuery queryAdapter2;
    public final MessageUpdateQuery queryAdapter3;
    public final MessageUpdateQuery queryAdapter4;
    public final MessageUpdateQuery queryAdapter5;
    public final MessageUpdateQuery queryAdapter6;
    public final MessageUpdateQuery queryAdapter7;
    public final MessageUpdateQuery queryAdapter8;
    public final MessageUpdateQuery queryAdapter9;
    public final MessageUpdateQuery queryAdapter10;
    public final MessageUpdateQuery queryAdapter11;

    public MessageDao(AppDatabase db) {
        this.database = db;
        insertAdapter = new MessageInsertAdapter(db, 0);
        insertAdapter1 = new MessageInsertAdapter(db, 1);
        updateAdapter = new CacheEntryAdapter(this, db, 7);
        queryAdapter12 = new MessageUpdateQuery(db, 12);
        queryAdapter13 = new MessageUpdateQuery(db, 13);
        queryAdapter14 = new MessageUpdateQuery(db, 14);
        queryAdapter15 = new MessageUpdateQuery(db, 15);
        queryAdapter16 = new MessageUpdateQuery(db, 16);
        queryAdapter17 = new MessageUpdateQuery(db, 17);
        queryAdapter = new MessageUpdateQuery(db, 0);
        queryAdapter1 = new MessageUpdateQuery(db, 1);
        queryAdapter2 = new MessageUpdateQuery(db, 2);
        queryAdapter3 = new MessageUpdateQuery(db, 3);
        queryAdapter4 = new MessageUpdateQuery(db, 4);
        queryAdapter5 = new MessageUpdateQuery(db, 5);
        queryAdapter6 = new MessageUpdateQuery(db, 6);
        queryAdapter7 = new MessageUpdateQuery(db, 7);
        queryAdapter8 = new MessageUpdateQuery(db, 8);
        queryAdapter9 = new MessageUpdateQuery(db, 9);
        queryAdapter10 = new MessageUpdateQuery(db, 10);
        queryAdapter11 = new MessageUpdateQuery(db, 11);
    }

    public final Object findExistingMsgIds(List msgIds, Continuation<? super List<String>> continuation) {
        StringBuilder builder = new StringBuilder("SELECT msgId FROM messages WHERE msgId IN (");
        int size = msgIds.size();
        // appendPlaceholders writes one "?" per id, joined by commas; for ["a","b"] the SQL ends
        // "IN (?,?)" and acquire declares 2 arguments.
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        // Binding starts at index 1 and follows list order, so each id fills its own placeholder.
        // A duplicate id repeats a parameter but its row is still returned only once.
        for (String msgId : (List<String>) msgIds) {
            query.bindString(index, msgId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask callable = new MessageQueryTask(this, query, 8);
        return CoroutinesRoom.execute(database, false, signal, (java.util.concurrent.Callable) callable, continuation);
    }

    public final Object findExistingServerIds(List serverIds, Continuation<? super List<String>> continuation) {
        // Built the same way as findExistingMsgIds but matches the serverId column. It returns
        // only those given ids that are already stored.
        StringBuilder builder = new StringBuilder("SELECT serverId FROM messages WHERE serverId IN (");
        int size = serverIds.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String serverId : (List<String>) serverIds) {
            query.bindString(index, serverId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask callable = new MessageQueryTask(this, query, 7);
        return CoroutinesRoom.execute(database, false, signal, (java.util.concurrent.Callable) callable, continuation);
    }

    public final Object findById(String id, Continuation<? super MessageEntity> continuation) {
        // Matches the id column, unlike findByMsgId, which matches msgId. Either returns at most
        // the first matching row to the callable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ?", 1);
        query.bindString(1, id);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask callable = new MessageQueryTask(this, query, 2);
        return CoroutinesRoom.execute(database, false, signal, (java.util.concurrent.Callable) callable, continuation);
    }

    public final Object findByMsgId(String msgId, Continuation<? super MessageEntity> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE msgId = ?", 1);
        query.bindString(1, msgId);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask callable = new MessageQueryTask(this, query, 5);
        return CoroutinesRoom.execute(database, false, signal, (java.util.concurrent.Callable) callable, continuation);
    }

    public final Object findVisibleByConversation(String conversationId, int limit, Continuation<? super List<MessageEntity>> continuation) {
        // Only burned messages are excluded here, while recalled ones stay. With limit 20, this
        // yields the 20 newest unburned rows of the conversation by localCreatedAt.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE conversationId = ? AND isBurned = 0 ORDER BY localCreatedAt DESC LIMIT ? OFFSET ?", 3);
        query.bindString(1, conversationId);
        query.bindLong(2, limit);
        // Always reads from the first row
        query.bindLong(3, 0);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask callable = new MessageQueryTask(this, query, 0);
        return CoroutinesRoom.execute(database, false, signal, (java.util.concurrent.Callable) callable, continuation);
    }

    /**
     * Writes go through CoroutinesRoom.execute rather than the cancellable query path.
     */
    public final Object insertOrReplace(MessageEntity message, Continuation continuation) {
        // Passing true runs the callable inside a transaction on Room's write path.
        MessageWriteTask callable = new MessageWriteTask(this, message, 0);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object deleteById(String id, Continuation continuation) {
        // deleteByConversationId uses kind 5 of the same task class with a conversation id instead
        // of a message id.
        FriendStringUpdateTask callable = new FriendStringUpdateTask(this, id, 1);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object updateMsgIdByServerId(String serverId, String newMsgId, Continuation continuation) {
        // The new value is passed before the lookup key. updateServerIdByMsgId (kind 1) and
        // updateTranscribedText (kind 2) use the same order.
        FriendRemarkTask callable = new FriendRemarkTask(this, newMsgId, serverId, 0);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    public final Object updateServerIdByMsgId(String msgId, String newServerId, Continuation continuation) {
        FriendRemarkTask callable = new FriendRemarkTask(this, newServerId, msgId, 1);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    /**
     * Writes a message unless one with the same id is stored (insertAdapter1 ignores the clash).
     */
    public final Object insert(MessageEntity message, Continuation<? super kotlin.Unit> continuation) {
        // The lambda opens its own transaction inside the one execute already provides, and Room
        // nests them. Only setTransactionSuccessful before endTransaction commits, so if insert
        // throws, the finally block still ends the transaction and it rolls back.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter1.insert(message);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Returning kotlin.Unit lets the suspending caller resume with Unit.
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Rewrites every column of the stored message with the same id (MessageWriteTask branch 1).
     */
    public final Object updateSync(MessageEntity message, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new MessageWriteTask(this, message, 1), continuation);
    }

    /**
     * Marks the conversation's messages from the other side READ (queryAdapter5).
     */
    public final Object markConversationRead(String conversationId, long userId, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new FriendRemarkUpdateTask(this, conversationId, userId, 2), continuation);
    }

    /**
     * Deletes every message of one conversation (queryAdapter8).
     */
    public final Object deleteByConversationId(String conversationId, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new FriendStringUpdateTask(this, conversationId, 5), continuation);
    }

    public final Object updateTranscribedText(String id, String text, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new FriendRemarkTask(this, text, id, 2), continuation);
    }

    /**
     * Whether a message still unsent (SENDING, no serverId) was created before the time.
     */
    public final Object hasSendingMessagesBefore(long time, Continuation<? super Boolean> continuation) {
        // An empty serverId counts the same as NULL, and the time check is strict. For a SENDING
        // row with localCreatedAt 1000, time 1001 yields true and time 1000 yields false. EXISTS
        // always returns a single 0 or 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM messages WHERE status = 'SENDING' AND (serverId IS NULL OR serverId = '') AND localCreatedAt < ?)", 1);
        query.bindLong(1, time);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), (java.util.concurrent.Callable) new MessageQueryTask(this, query, 12), continuation);
    }

    /**
     * Marks FAILED the messages still unsent that were created before the time (queryAdapter10).
     */
    public final Object markSendingAsFailed(long time, Continuation<? super kotlin.Unit> continuation) {
        // This is the same task class as deleteFriend, at kind 6, carrying the cutoff time in
        // place of a friend id.
        return CoroutinesRoom.execute(database, true, new DeleteCallable(this, time, 6), continuation);
    }

    /** The conversation's newest message whose mention list, "[1,2]" read as ",1,2,", matches the LIKE pattern, or null. */
    public final Object latestMentionFor(String conversationId, String pattern, Continuation<? super MessageEntity> continuation) {
        // For "[1, 23]", TRIM leaves "1, 23", REPLACE drops the space to give "1,23", and the
        // commas make ",1,23,". So pattern "%,23,%" matches while "%,2,%" does not. A NULL
        // mentionUserIds makes the whole concatenation NULL, so that row never matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE conversationId = ? AND ',' || REPLACE(TRIM(mentionUserIds, '[]'), ' ', '') || ',' LIKE ? ORDER BY localCreatedAt DESC LIMIT 1", 2);
        query.bindString(1, conversationId);
        query.bindString(2, pattern);
        // Kind 2 is the same single-entity reader findById uses, so no match gives null.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), (java.util.concurrent.Callable) new MessageQueryTask(this, query, 2), continuation);
    }

    /**
     * The conversation's visible messages whose text matches the LIKE pattern, newest first.
     */
    public final Object searchMessages(String conversationId, String pattern, int limit, Continuation<? super List<MessageEntity>> continuation) {
        // Recalled messages are excluded here as well as burned ones. The caller supplies the
        // wildcards, e.g. "%hi%". SQLite's LIKE ignores case only for ASCII letters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE conversationId = ? AND content LIKE ? AND isRecalled = 0 AND isBurned = 0 ORDER BY localCreatedAt DESC LIMIT ?", 3);
        query.bindString(1, conversationId);
        query.bindString(2, pattern);
        query.bindLong(3, limit);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), (java.util.concurrent.Callable) new MessageQueryTask(this, query, 9), continuation);
    }

    /**
     * Applies a send ACK in one transaction (ChatStoreInvoker runs the body).
     */
    public final Object updateServerIdAndStatus(String msgId, String serverId, String status, Continuation<? super kotlin.Unit> continuation) {
        // withTransaction makes the serverId and status changes land together or not at all.
        return androidx.room.RoomDatabaseKt.withTransaction(database, new ChatStoreInvoker(this, msgId, serverId, status), continuation);
    }
}
