package app.cache2;

import adapters.CacheEntryAdapter;

import android.os.CancellationSignal;

import app.coroutine.utils.PlaceholderUtils;
import app.coroutine.utils.RoomCalls;

import com.google.android.gms.internal.mlkit_vision_face_bundled.StringOutlines;
import com.alderex.data.local.entity.MessageEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import room.RoomDatabase;
import room.RoomSqlQuery;

/**
 * Access to the messages table. Every statement and adapter is built once here against the same
 * database and reused by each call.
 */
public final class MessageDao {
    public final RoomDatabase db;
    public final MessageInsertAdapter insertAdapter0;
    public final MessageInsertAdapter insertAdapter1;
    public final CacheEntryAdapter entryAdapter;
    public final MessageStatement statement12;
    public final MessageStatement statement13;
    public final MessageStatement statement14;
    public final MessageStatement statement15;
    public final MessageStatement statement16;
    public final MessageStatement statement17;
    public final MessageStatement statement0;
    public final MessageStatement statement1;
    public final MessageStatement statement2;
    public final MessageStatement statement3;
    public final MessageStatement statement4;
    public final MessageStatement statement5;
    public final MessageStatement statement6;
    public final MessageStatement statement7;
    public final MessageStatement statement8;
    public final MessageStatement statement9;
    public final MessageStatement statement10;
    public final MessageStatement statement11;

    /**
     * The statement fields differ only in the number passed at construction, so each must keep the
     * number it was built with.
     */
    public MessageDao(RoomDatabase db) {
        this.db = db;
        insertAdapter0 = new MessageInsertAdapter(db, 0);
        insertAdapter1 = new MessageInsertAdapter(db, 1);
        entryAdapter = new CacheEntryAdapter(this, db, 7);
        statement12 = new MessageStatement(db, 12);
        statement13 = new MessageStatement(db, 13);
        statement14 = new MessageStatement(db, 14);
        statement15 = new MessageStatement(db, 15);
        statement16 = new MessageStatement(db, 16);
        statement17 = new MessageStatement(db, 17);
        statement0 = new MessageStatement(db, 0);
        statement1 = new MessageStatement(db, 1);
        statement2 = new MessageStatement(db, 2);
        statement3 = new MessageStatement(db, 3);
        statement4 = new MessageStatement(db, 4);
        statement5 = new MessageStatement(db, 5);
        statement6 = new MessageStatement(db, 6);
        statement7 = new MessageStatement(db, 7);
        statement8 = new MessageStatement(db, 8);
        statement9 = new MessageStatement(db, 9);
        statement10 = new MessageStatement(db, 10);
        statement11 = new MessageStatement(db, 11);
    }

    public final Object findExistingMsgIds(List msgIds, ContinuationImpl continuation) {
        // One placeholder is added per id, so the count given to obtain, the placeholders and the
        // bound values must all equal size. A very long list can exceed SQLite's limit on host
        // parameters.
        StringBuilder builder = StringOutlines.builderOf("SELECT msgId FROM messages WHERE msgId IN (");
        int size = msgIds.size();
        PlaceholderUtils.appendPlaceholders(builder, size);
        RoomSqlQuery query = RoomSqlQuery.obtain(size, builder.append(")").toString());
        // SQLite parameters are 1-based: for ids [a, b, c] the binds go to 1, 2 and 3.
        int index = 1;
        for (String msgId : (List<String>) msgIds) {
            query.bindString(index, msgId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        MessageQueryCallable callable = new MessageQueryCallable(this, query, 8);
        return RoomCalls.query(db, signal, callable, continuation);
    }

    public final Object findExistingServerIds(List serverIds, ContinuationImpl continuation) {
        // Same shape as findExistingMsgIds but matched on serverId. Ids with no row are simply
        // absent from the result.
        StringBuilder builder = StringOutlines.builderOf("SELECT serverId FROM messages WHERE serverId IN (");
        int size = serverIds.size();
        PlaceholderUtils.appendPlaceholders(builder, size);
        RoomSqlQuery query = RoomSqlQuery.obtain(size, builder.append(")").toString());
        int index = 1;
        for (String serverId : (List<String>) serverIds) {
            query.bindString(index, serverId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        MessageQueryCallable callable = new MessageQueryCallable(this, query, 7);
        return RoomCalls.query(db, signal, callable, continuation);
    }

    public final Object findById(String id, Continuation continuation) {
        // The count passed to obtain must match the number of ? markers in the SQL.
        RoomSqlQuery query = RoomSqlQuery.obtain(1, "SELECT * FROM messages WHERE id = ?");
        query.bindString(1, id);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryCallable callable = new MessageQueryCallable(this, query, 2);
        return RoomCalls.query(db, signal, callable, continuation);
    }

    public final Object findByMsgId(String msgId, Continuation continuation) {
        RoomSqlQuery query = RoomSqlQuery.obtain(1, "SELECT * FROM messages WHERE msgId = ?");
        query.bindString(1, msgId);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryCallable callable = new MessageQueryCallable(this, query, 5);
        return RoomCalls.query(db, signal, callable, continuation);
    }

    public final Object findVisibleByConversation(String conversationId, int limit, Continuation continuation) {
        // Newest first, with burned messages left out. limit is bound as a SQLite integer, and a
        // negative value means no limit.
        RoomSqlQuery query = RoomSqlQuery.obtain(3,
                "SELECT * FROM messages WHERE conversationId = ? AND isBurned = 0 ORDER BY localCreatedAt DESC LIMIT ? OFFSET ?");
        query.bindString(1, conversationId);
        query.bindLong(2, limit);
        // Always reads from the first row
        query.bindLong(3, 0);
        CancellationSignal signal = new CancellationSignal();
        MessageQueryCallable callable = new MessageQueryCallable(this, query, 0);
        return RoomCalls.query(db, signal, callable, continuation);
    }

    /**
     * Writes go through RoomCalls.execute rather than the cancellable query path.
     */
    public final Object insertOrReplace(MessageEntity message, Continuation continuation) {
        MessageEntityCallable callable = new MessageEntityCallable(this, message, 0);
        return RoomCalls.execute(db, callable, continuation);
    }

    public final Object deleteById(String id, Continuation continuation) {
        MessageIdCallable callable = new MessageIdCallable(this, id, 1);
        return RoomCalls.execute(db, callable, continuation);
    }

    public final Object updateMsgIdByServerId(String serverId, String newMsgId, Continuation continuation) {
        // newMsgId is passed before serverId, the reverse of this method's parameter order. Keep
        // that order when editing.
        MessagePairCallable callable = new MessagePairCallable(this, newMsgId, serverId, 0);
        return RoomCalls.execute(db, callable, continuation);
    }

    public final Object updateServerIdByMsgId(String msgId, String newServerId, Continuation continuation) {
        // The order is reversed here too: newServerId is passed before msgId.
        MessagePairCallable callable = new MessagePairCallable(this, newServerId, msgId, 1);
        return RoomCalls.execute(db, callable, continuation);
    }
}
