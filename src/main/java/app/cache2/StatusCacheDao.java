/*
 * Serves the status_cache table. One-shot reads run through CoroutinesRoom.execute with a
 * CancellationSignal, and the feed read is a Flow that reruns when status_cache changes. Writes
 * and deletes run with the transaction flag set, through callable classes picked by kind.
 */
package app.cache2;

import android.os.CancellationSignal;

import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import kotlin.coroutines.Continuation;
import androidx.room.EntityUpsertionAdapter;
import com.alderex.data.local.AppDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class StatusCacheDao {
    public final AppDatabase database;
    public final StatusCacheStatement deleteByFeedTypeStatement;
    public final StatusCacheStatement deleteOlderStatement;
    public final StatusCacheStatement deleteAllStatement;
    public final EntityUpsertionAdapter cache;

    public StatusCacheDao(AppDatabase database) {
        this.database = database;
        // Statement kinds: 0 deletes by feedType, 1 deletes rows cached before a cutoff, 2 empties
        // the table.
        this.deleteByFeedTypeStatement = new StatusCacheStatement(database, 0);
        this.deleteOlderStatement = new StatusCacheStatement(database, 1);
        this.deleteAllStatement = new StatusCacheStatement(database, 2);
        this.cache = new EntityUpsertionAdapter(new CacheInsertAdapter(this, database, 21), new CacheEntryAdapter(this, database, 9));
    }

    public final Object deleteByFeedType(String feedType, Continuation continuation) {
        // CacheOperationTask kind 2 receives the feed type; the true flag makes it a transactional
        // write.
        return CoroutinesRoom.execute(this.database, true, new CacheOperationTask(2, this, feedType), continuation);
    }

    public final Object getStatusById(long statusId, Continuation continuation) {
        // One bind slot for statusId; StatusQueryCallable kind 2 reads the result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM status_cache WHERE statusId = ?", 1);
        query.bindLong(1, statusId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new StatusQueryCallable(this, query, 2), continuation);
    }

    /**
     * Deletes the rows cached before the cutoff (DeleteCallable's statusCacheDao branch).
     */
    public final Object deleteExpired(long cutoff, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, cutoff, 9), continuation);
    }

    /**
     * Writes a page of statuses, updating the rows already cached.
     */
    public final Object insert(List statuses, Continuation continuation) {
        // Kind 1 takes the default branch of StatusCacheDeleteCallable, which upserts the whole
        // list in one transaction. A failure part-way therefore leaves none of the page written.
        return CoroutinesRoom.execute(this.database, true, new StatusCacheDeleteCallable(this, statuses, 1), continuation);
    }

    /**
     * The cached feed of one type, newest first, read again whenever status_cache changes.
     */
    public final Flow getByFeedTypeFlow(String feedType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM status_cache WHERE feedType = ? ORDER BY createdAt DESC", 1);
        query.bindString(1, feedType);
        // The query is bound once and reused each time the Flow reruns, so the feedType cannot
        // change for that Flow; call again for another feed.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"status_cache"}, new StatusQueryCallable(this, query, 0));
    }

    /** The [limit] newest cached statuses of every feed. */
    public final Object getRecent(int limit, Continuation<? super List<com.alderex.data.local.entity.StatusCacheEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM status_cache ORDER BY createdAt DESC LIMIT ?", 1);
        // limit goes to SQLite's LIMIT: 0 gives an empty list, and a negative value removes the
        // limit.
        query.bindLong(1, limit);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new StatusQueryCallable(this, query, 1), continuation);
    }

    /** Rows cached in status_cache. */
    public final Object countStatuses(Continuation<? super Integer> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM status_cache", 0);
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), () -> {
            // COUNT(*) yields exactly one row, so the 0 fallback covers only an empty cursor. The
            // try closes the cursor, and finally releases the query.
            try (android.database.Cursor c = database.query(query, null)) { return c.moveToFirst() ? c.getInt(0) : 0; } finally { query.release(); }
        }, continuation);
    }

    /** The statusIds of the oldest cached rows (by cachedAt), at most limit of them. */
    public final Object getOldestStatusIds(int limit, Continuation<? super List<Long>> continuation) {
        // Ascending cachedAt puts the oldest first: with limit 2 and rows cached at 5, 3 and 9,
        // the result holds the ids cached at 3 and 5, in that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT statusId FROM status_cache ORDER BY cachedAt ASC LIMIT ?", 1);
        query.bindLong(1, limit);
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), () -> {
            List<Long> ids = new java.util.ArrayList<>();
            // Each id is read from column 0, the only selected column; the cursor is closed before
            // the query goes back to the pool.
            try (android.database.Cursor c = database.query(query, null)) { while (c.moveToNext()) ids.add(c.getLong(0)); } finally { query.release(); }
            return ids;
        }, continuation);
    }

    /** Deletes the rows with these statusIds (StatusCacheDeleteCallable kind 0). */
    public final Object deleteByIds(List<Long> ids, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatusCacheDeleteCallable(this, ids, 0), continuation);
    }
}
