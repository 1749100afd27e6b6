/*
 * Room access for the pending_messages queue: insert one message, delete by msg_id or by age, and
 * read all rows oldest first. Writes run on Room's transaction path, and the two shared delete
 * statements and the insert adapter are built once and reused.
 */
package app.cache2;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.os.CancellationSignal;

import com.alderex.data.local.AppDatabase;
import app.cache2.CacheInsertAdapter;
import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.entity.PendingMessageEntity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PendingMessagesDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final PendingMessagesDeleteQuery deleteByIdQuery;
    public final PendingMessagesDeleteQuery deleteOlderThanQuery;

    public PendingMessagesDao(AppDatabase appDatabase2) {
        this.deleteByIdQuery = new PendingMessagesDeleteQuery(appDatabase2, 0);
        this.deleteOlderThanQuery = new PendingMessagesDeleteQuery(appDatabase2, 1);
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 19);
    }

    public final Object insert(PendingMessageEntity entity, Continuation<? super Unit> continuation) {
        // The insert runs through CacheInsertAdapter kind 19, with no explicit transaction around
        // it.
        return CoroutinesRoom.execute(this.database, true, () -> { insertAdapter.insert(entity); return Unit.INSTANCE; }, continuation);
    }

    public final Object deleteById(String msgId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = deleteByIdQuery.acquire();
            // msg_id is bound before the transaction starts, and the outer finally releases the
            // statement whatever happens.
            statement.bindString(1, msgId);
            try {
                database.beginTransaction();
                try { statement.executeUpdateDelete(); database.setTransactionSuccessful(); } finally { database.endTransaction(); }
            } finally { deleteByIdQuery.release(statement); }
            return Unit.INSTANCE;
        }, continuation);
    }

    public final Object deleteOlderThan(long cutoff, Continuation<? super Unit> continuation) {
        // DeleteCallable kind 8 removes rows whose created_at is strictly below cutoff.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, cutoff, 8), continuation);
    }

    public final Object getAllPendingMessagesOnce(Continuation<? super List<PendingMessageEntity>> continuation) {
        // Ordering by created_at ascending returns the oldest queued message first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pending_messages ORDER BY created_at ASC", 0);
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), () -> {
            List<PendingMessageEntity> rows = new ArrayList<>();
            // The query runs with no cancellation signal, and the finally returns the
            // RoomSQLiteQuery to its pool, so it must not be used after this call.
            try (Cursor c = database.query(query, null)) {
                while (c.moveToNext()) {
                    // Column indexes are looked up again for every row; a NULL send_time,
                    // retry_count or created_at reads as 0.
                    rows.add(new PendingMessageEntity(c.getString(c.getColumnIndexOrThrow("msg_id")), c.getString(c.getColumnIndexOrThrow("conversation_id")),
                            c.getString(c.getColumnIndexOrThrow("message_data")), c.getLong(c.getColumnIndexOrThrow("send_time")),
                            c.getInt(c.getColumnIndexOrThrow("retry_count")), c.getLong(c.getColumnIndexOrThrow("created_at"))));
                }
            } finally { query.release(); }
            return rows;
        }, continuation);
    }
}
