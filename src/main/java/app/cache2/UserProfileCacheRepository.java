package app.cache2;

import adapter.CacheDeleteAdapter;
import adapter.CacheEntryAdapter;
import adapter.CacheInsertAdapter;
import com.alderex.data.local.entity.UserProfileCacheEntity;
import storage.AppDatabase2;

public final class UserProfileCacheRepository {
    public final AppDatabase2 database;
    public final CacheDeleteAdapter insertAdapter;
    public final io.sentry.s3_2 cachedLoader;

    public UserProfileCacheRepository(AppDatabase2 appDatabase) {
        this.database = appDatabase;
        // This field holds a CacheDeleteAdapter built with variant 6.
        this.insertAdapter = new CacheDeleteAdapter(this, appDatabase, 6);
        this.cachedLoader = new io.sentry.s3_2(new CacheInsertAdapter(this, appDatabase, 23),
                new CacheEntryAdapter(this, appDatabase, 11));
    }

    /**
     * Wraps the entity in CacheOperationTask branch 3 and hands it, with this repository's
     * database and the continuation, to i9.o0_2.c.
     */
    public final Object upsertUserProfile(UserProfileCacheEntity userProfileCacheEntity, lc.e_2 continuation) {
        CacheOperationTask callable = new CacheOperationTask(3, this, userProfileCacheEntity);
        AppDatabase2 database = this.database;
        return i9.o0_2.c(database, callable, continuation);
    }
}
