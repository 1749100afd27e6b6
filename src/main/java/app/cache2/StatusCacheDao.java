package app.cache2;

import android.os.CancellationSignal;

import adapter.CacheEntryAdapter;
import adapter.CacheInsertAdapter;
import continuation.SuspendCallback;
import io.sentry.s3_2;
import room.AppDatabase2;
import room.RoomSqlQuery;
import util.QueryRunner;

public final class StatusCacheDao {
    public final AppDatabase2 database;
    public final StatusCacheStatement deleteByFeedTypeStatement;
    public final StatusCacheStatement deleteOlderStatement;
    public final StatusCacheStatement deleteAllStatement;
    public final s3_2 cache;

    public StatusCacheDao(AppDatabase2 database) {
        this.database = database;
        // Kinds 0, 1 and 2 give delete by feed type, delete before a cutoff and delete all.
        this.deleteByFeedTypeStatement = new StatusCacheStatement(database, 0);
        this.deleteOlderStatement = new StatusCacheStatement(database, 1);
        this.deleteAllStatement = new StatusCacheStatement(database, 2);
        this.cache = new s3_2(new CacheInsertAdapter(this, database, 21), new CacheEntryAdapter(this, database, 9));
    }

    /**
     * Runs task kind 2 with the feed type string.
     */
    public final Object deleteByFeedType(String feedType, SuspendCallback continuation) {
        return QueryRunner.execute(this.database, new CacheOperationTask(2, this, feedType), continuation);
    }

    public final Object getStatusById(long statusId, SuspendCallback continuation) {
        // There is one placeholder, and statusId is bound before the query goes to the runner.
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT * FROM status_cache WHERE statusId = ?");
        query.bindLong(1, statusId);
        // A fresh CancellationSignal goes with each read, and StatusQueryCallable kind 2 produces
        // the result.
        return QueryRunner.executeWithSignal(this.database, new CancellationSignal(), new StatusQueryCallable(this, query, 2), continuation);
    }
}
