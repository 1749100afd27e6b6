/*
 * Implements UserProfileCacheDao over the user_profile_cache table. The write goes through
 * CacheOperationTask branch 3 inside a Room transaction. The read binds a userId query and hands
 * it to CacheOperationTask branch 4 together with a CancellationSignal.
 */
package app.cache2;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;
import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import com.alderex.data.local.entity.UserProfileCacheEntity;
import com.alderex.data.local.AppDatabase;

public final class UserProfileCacheRepository implements UserProfileCacheDao {
    public final AppDatabase database;
    public final CacheDeleteAdapter insertAdapter;
    public final androidx.room.EntityUpsertionAdapter cachedLoader;

    public UserProfileCacheRepository(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new CacheDeleteAdapter(this, appDatabase, 6);
        // The upsertion adapter pairs insert variant 23 with update variant 11; each is also given
        // this repository.
        this.cachedLoader = new androidx.room.EntityUpsertionAdapter(new CacheInsertAdapter(this, appDatabase, 23),
                new CacheEntryAdapter(this, appDatabase, 11));
    }

    /**
     * Wraps the entity in CacheOperationTask branch 3 and hands it, with this repository's
     * database and the continuation, to androidx.room.CoroutinesRoom.c.
     */
    public final Object upsertUserProfile(UserProfileCacheEntity userProfileCacheEntity, kotlin.coroutines.Continuation continuation) {
        CacheOperationTask callable = new CacheOperationTask(3, this, userProfileCacheEntity);
        AppDatabase database = this.database;
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    /**
     * Reads the cached profile of one user, or null; CacheOperationTask branch 4 maps the row.
     */
    public final Object getUserProfileOnce(long userId, kotlin.coroutines.Continuation<? super UserProfileCacheEntity> continuation) {
        // The query has one placeholder, and the userId is bound to it as a long.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profile_cache WHERE userId = ?", 1);
        query.bindLong(1, userId);
        // false runs the read without a transaction; the CancellationSignal lets Room stop it if
        // the caller's coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), (java.util.concurrent.Callable) new CacheOperationTask(4, this, query), continuation);
    }
}
