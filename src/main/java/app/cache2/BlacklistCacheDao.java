/*
 * Room data access for the blacklist_cache table. It reads every row newest cachedAt first,
 * upserts users, deletes through DeleteCallable, and replaces the whole set inside one transaction
 * via TransactionFunction and ConversationUpdater. Each method suspends, passing its work and the
 * caller's continuation to CoroutinesRoom or withTransaction. The two shared delete statements and
 * the upsertion adapter are built once per dao and reused across calls.
 */
package app.cache2;

import java.util.List;

import com.alderex.data.local.entity.BlacklistCacheEntity;

import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import androidx.room.RoomDatabaseKt;
import com.alderex.data.local.AppDatabase;
import androidx.room.EntityUpsertionAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;

public final class BlacklistCacheDao {
    public final AppDatabase database;
    public final BlacklistCacheDeleteQuery deleteByUserQuery;
    public final BlacklistCacheDeleteQuery deleteAllQuery;
    public final EntityUpsertionAdapter cachePolicy;

    public BlacklistCacheDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.deleteByUserQuery = new BlacklistCacheDeleteQuery(appDatabase2, 0);
        // Any kind other than 0 compiles the unfiltered DELETE, so kind 1 empties the table.
        this.deleteAllQuery = new BlacklistCacheDeleteQuery(appDatabase2, 1);
        // EntityUpsertionAdapter tries the insert adapter first and falls back to the update
        // adapter when a row's key already exists.
        this.cachePolicy = new EntityUpsertionAdapter(new CacheInsertAdapter(this, appDatabase2, 7), new CacheEntryAdapter(this, appDatabase2, 1));
    }

    public final Object deleteOlderThan(long j, Continuation continuation) {
        // DeleteCallable kind 0 binds j to the single placeholder of deleteByUserQuery, which is
        // the userId filter.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, j, 0), continuation);
    }

    public final Object replaceAll(ArrayList arrayList, Continuation continuation) {
        // TransactionFunction kind 0 calls ConversationUpdater.replaceBlacklist with this dao and
        // the list, all within one Room transaction.
        return RoomDatabaseKt.withTransaction(this.database, new TransactionFunction(this, arrayList, 0), continuation);
    }

    public final Object getAll(Continuation<? super List<BlacklistCacheEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blacklist_cache ORDER BY cachedAt DESC", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CacheTask(1, this, query), continuation);
    }

    /**
     * Writes the rows, updating the users already cached.
     */
    public final Object saveBlockedUsers(List<BlacklistCacheEntity> users, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The transaction makes the whole list commit or roll back together.
            this.database.beginTransaction();
            try {
                this.cachePolicy.upsert(users);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
