package app.cache2;

import com.alderex.data.local.AppDatabase;
import app.cache2.CacheInsertAdapter;

public final class NotificationCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final NotificationCacheDeleteQuery deleteExpiredQuery;
    public final NotificationCacheDeleteQuery deleteAllQuery;

    public NotificationCacheDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 17);
        // Kind 0 is the cutoff delete and takes one time value; kind 1 empties notification_cache.
        this.deleteExpiredQuery = new NotificationCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new NotificationCacheDeleteQuery(appDatabase2, 1);
    }
}
