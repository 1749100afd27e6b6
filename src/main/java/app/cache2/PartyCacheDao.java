/*
 * Room access for party_cache, keyed by moduleKey. It reads one module's rows and hands its
 * deletes and writes to CacheTask kinds 24 to 26 or to SharedStatements. The insert adapter and
 * both shared delete statements are built once per dao and reused.
 */
package app.cache2;

import android.os.CancellationSignal;
import app.cache2.CacheTask;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import com.alderex.data.local.AppDatabase;
import androidx.room.RoomSQLiteQuery;
import app.cache2.CacheInsertAdapter;

import java.util.ArrayList;

public final class PartyCacheDao {
    public final AppDatabase database;
    public final PartyCacheDeleteQuery deleteAllQuery;
    public final CacheInsertAdapter insertAdapter;
    public final PartyCacheDeleteQuery deleteByModuleQuery;

    public PartyCacheDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 18);
        // Kind 0 deletes by moduleKey, and kind 1 empties the table.
        this.deleteByModuleQuery = new PartyCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new PartyCacheDeleteQuery(appDatabase2, 1);
    }

    public final Object deleteModuleRows(String str, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new CacheTask(25, this, str), continuation);
    }

    public final Object getByModule(String str, Continuation<? super java.util.List<com.alderex.data.local.entity.PartyCacheEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM party_cache WHERE moduleKey = ? ORDER BY cachedAt DESC", 1);
        // The key must be bound before execute, because CacheTask kind 26 runs the query later;
        // rows come back newest cachedAt first.
        query.bindString(1, str);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new CacheTask(26, this, query), continuation);
    }

    public final Object deleteModules(java.util.List<com.alderex.data.local.entity.PartyCacheEntity> arrayList, Continuation<? super kotlin.Unit> continuation) {
        // The list goes to CacheTask kind 24, which runs on the transaction path.
        return CoroutinesRoom.execute(this.database, true, new CacheTask(24, this, arrayList), continuation);
    }

    /** Empties party_cache (deleteAllQuery); the cache clean-up runs it. */
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return SharedStatements.executeUpdate(this.database, this.deleteAllQuery, null, continuation);
    }
}
