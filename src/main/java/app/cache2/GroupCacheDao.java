package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.EntityUpsertionAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;

public final class GroupCacheDao {
    public final AppDatabase database;
    public final GroupCacheDeleteQuery deleteByGroupQuery;
    public final GroupCacheDeleteQuery deleteAllQuery;
    public final EntityUpsertionAdapter cachePolicy;

    public GroupCacheDao(AppDatabase appDatabase2) {
        // Kind 0 deletes one group by groupId and is used by DeleteCallable kind 3; kind 1 clears
        // group_cache.
        this.deleteByGroupQuery = new GroupCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new GroupCacheDeleteQuery(appDatabase2, 1);
        this.database = appDatabase2;
        this.cachePolicy = new EntityUpsertionAdapter(new CacheInsertAdapter(this, appDatabase2, 14), new CacheEntryAdapter(this, appDatabase2, 5));
    }
}
