/*
 * Room access for cache_meta. upsertMeta writes a row through CacheTask kind 4 on the transaction
 * path, and observeLastSyncTime streams one module's lastSyncTime as a Flow. The adapters are
 * built once per dao.
 */
package app.cache2;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import app.cache2.CacheTask;
import com.alderex.data.local.entity.CacheMetaEntity;
import com.alderex.data.local.AppDatabase;
import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheInsertAdapter;

public final class CacheMetaDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;

    public final CacheDeleteAdapter updateAdapter;

    public CacheMetaDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 8);
        // This is the statement that DeleteCallable kind 1 acquires and binds one long to.
        this.updateAdapter = new CacheDeleteAdapter(this, appDatabase2, 1);
    }

    public final Object upsertMeta(CacheMetaEntity cacheMetaEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new CacheTask(4, this, cacheMetaEntity), continuation);
    }

    /**
     * The last sync time of one module, or null, read again whenever cache_meta changes.
     */
    public final kotlinx.coroutines.flow.Flow<Long> observeLastSyncTime(String moduleKey) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT lastSyncTime FROM cache_meta WHERE moduleKey = ?", 1);
        // The query is bound once, and the Flow runs it again each time Room reports that
        // cache_meta changed.
        query.bindString(1, moduleKey);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"cache_meta"}, () -> {
            try (Cursor cursor = DBUtil.query(this.database, query, false, null)) {
                // A missing row and a SQL NULL both emit null; otherwise the first row's value is
                // boxed to Long.
                return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
            }
        });
    }
}
