package app.cache2;

import android.os.CancellationSignal;

import adapter.CacheDeleteAdapter;
import adapter.CacheEntryAdapter;
import adapter.CacheInsertAdapter;
import continuation.SuspendCallback;
import io.sentry.s3_2;
import room.AppDatabase2;
import room.RoomSqlQuery;
import util.QueryRunner;

import java.util.ArrayList;

public final class ProfileViewerCacheDao {
    public final AppDatabase2 database;
    public final CacheDeleteAdapter insertAdapter;
    public final s3_2 cache;

    public ProfileViewerCacheDao(AppDatabase2 database) {
        this.database = database;
        this.insertAdapter = new CacheDeleteAdapter(this, database, 5);
        this.cache = new s3_2(new CacheInsertAdapter(this, database, 20), new CacheEntryAdapter(this, database, 8));
    }

    public final Object getProfileViewerCache(SuspendCallback continuation) {
        // There are no arguments to bind, and rows come back newest cachedAt first.
        RoomSqlQuery query = RoomSqlQuery.acquire(0, "SELECT * FROM profile_viewer_cache ORDER BY cachedAt DESC");
        // Each read gets its own CancellationSignal, which is handed to the runner along with task
        // kind 1.
        return QueryRunner.executeWithSignal(this.database, new CancellationSignal(), new CacheOperationTask(1, this, query), continuation);
    }

    /**
     * The list reaches task kind 0 without being checked or changed by this method.
     */
    public final Object insertProfiles(ArrayList query, SuspendCallback continuation) {
        return QueryRunner.execute(this.database, new CacheOperationTask(0, this, query), continuation);
    }
}
