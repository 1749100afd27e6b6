package app.cache2;

import f5.AppDatabase2;
import io.sentry.s3_2;
import z5.CacheEntryAdapter;
import z5.CacheInsertAdapter;

public final class GroupCacheDao {
    public final AppDatabase2 database;
    public final GroupCacheDeleteQuery deleteByGroupQuery;
    public final GroupCacheDeleteQuery deleteAllQuery;
    public final s3_2 cachePolicy;

    public GroupCacheDao(AppDatabase2 appDatabase2) {
        // Kind 0 deletes one group by groupId and is used by DeleteCallable kind 3; kind 1 clears
        // group_cache.
        this.deleteByGroupQuery = new GroupCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new GroupCacheDeleteQuery(appDatabase2, 1);
        this.database = appDatabase2;
        this.cachePolicy = new s3_2(new CacheInsertAdapter(this, appDatabase2, 14), new CacheEntryAdapter(this, appDatabase2, 5));
    }
}
