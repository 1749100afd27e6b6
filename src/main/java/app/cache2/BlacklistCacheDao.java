package app.cache2;

import app.status.ui.CommonUtils;
import f5.AppDatabase2;
import io.sentry.s3_2;
import z5.CacheEntryAdapter;
import z5.CacheInsertAdapter;
import app.continuation.Continuation;
import app.coroutine.utils.CoroutinesRoom;

import java.util.ArrayList;

public final class BlacklistCacheDao {
    public final AppDatabase2 database;
    public final BlacklistCacheDeleteQuery deleteByUserQuery;
    public final BlacklistCacheDeleteQuery deleteAllQuery;
    public final s3_2 cachePolicy;

    public BlacklistCacheDao(AppDatabase2 appDatabase2) {
        this.database = appDatabase2;
        // Kind 0 deletes by userId; kind 1 clears blacklist_cache.
        this.deleteByUserQuery = new BlacklistCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new BlacklistCacheDeleteQuery(appDatabase2, 1);
        this.cachePolicy = new s3_2(new CacheInsertAdapter(this, appDatabase2, 7), new CacheEntryAdapter(this, appDatabase2, 1));
    }

    /**
     * Runs DeleteCallable kind 0, which binds j as the userId to delete, through
     * CoroutinesRoom.execute.
     */
    public final Object deleteOlderThan(long j, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, new DeleteCallable(this, j, 0), continuation);
    }

    public final Object replaceAll(ArrayList arrayList, Continuation continuation) {
        // Kind 0 selects the blacklist branch of TransactionFunction, which replaces the rows with
        // the given list.
        return CommonUtils.runInTransaction(this.database, new TransactionFunction(this, arrayList, 0), continuation);
    }
}
