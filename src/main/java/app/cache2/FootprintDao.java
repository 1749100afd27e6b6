/*
 * Data access for the footprint_cache table, with each method returning through CoroutinesRoom and
 * a Continuation. Reads run without a transaction and can be cancelled; writes pass the
 * transactional flag. The table can be read newest first, counted, or trimmed by age. To trim it,
 * getOldestFootprintIds returns the statusIds with the smallest cachedAt, and deleteByIds then
 * removes exactly those rows with one IN statement sized to the list.
 */
package app.cache2;

import java.util.List;
import com.alderex.data.local.AppDatabase;

import android.os.CancellationSignal;

import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomSQLiteQuery;

import androidx.room.EntityUpsertionAdapter;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class FootprintDao {
    public final AppDatabase database;
    public final CacheDeleteAdapter deleteAdapter;
    /**
     * Insert-then-update adapter: the kind 11 insert is tried first, and when it fails on a unique
     * constraint, the kind 2 entry adapter updates the existing row instead.
     */
    public final EntityUpsertionAdapter cachedFootprints;

    public FootprintDao(AppDatabase roomDatabase) {
        this.database = roomDatabase;
        this.deleteAdapter = new CacheDeleteAdapter(this, roomDatabase, 4);
        this.cachedFootprints = new EntityUpsertionAdapter(new CacheInsertAdapter(this, roomDatabase, 11), new CacheEntryAdapter(this, roomDatabase, 2));
    }

    public final Object getFootprints(Continuation<? super java.util.List<com.alderex.data.local.entity.FootprintCacheEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM footprint_cache ORDER BY cachedAt DESC", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new FootprintQueryCallable(this, query, 0), continuation);
    }

    /**
     * Hands the list to FootprintDeleteTask kind 0, which passes it to cachedFootprints.upsert
     * inside a transaction.
     */
    public final Object deleteFootprints(ArrayList arrayList, Continuation continuation) {
        FootprintDeleteTask footprintDeleteTask = new FootprintDeleteTask(this, arrayList, 0);
        return CoroutinesRoom.execute(this.database, true, footprintDeleteTask, continuation);
    }

    /** Rows cached in footprint_cache. */
    public final Object countFootprints(Continuation<? super Integer> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM footprint_cache", 0);
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), () -> {
            // COUNT(*) always yields one row, so the 0 fallback only applies to an empty cursor.
            // The query is released in finally, after the cursor has closed.
            try (android.database.Cursor c = database.query(query, null)) { return c.moveToFirst() ? c.getInt(0) : 0; } finally { query.release(); }
        }, continuation);
    }

    /** The statusIds of the oldest cached rows (by cachedAt), at most limit of them. */
    public final Object getOldestFootprintIds(int limit, Continuation<? super List<Long>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT statusId FROM footprint_cache ORDER BY cachedAt ASC LIMIT ?", 1);
        // A negative limit means no bound in SQLite, so -1 returns every id. With 5 rows and a
        // limit of 3, the ids of the three smallest cachedAt values come back.
        query.bindLong(1, limit);
        return CoroutinesRoom.execute(this.database, false, new android.os.CancellationSignal(), () -> {
            List<Long> ids = new java.util.ArrayList<>();
            try (android.database.Cursor c = database.query(query, null)) { while (c.moveToNext()) ids.add(c.getLong(0)); } finally { query.release(); }
            return ids;
        }, continuation);
    }

    /** Deletes the rows with these statusIds. */
    public final Object deleteByIds(java.util.List<Long> ids, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            StringBuilder sql = new StringBuilder("DELETE FROM footprint_cache WHERE statusId IN (");
            // One ? per id: for ids [7, 9] the SQL becomes IN (?,?), with 7 bound to index 1 and 9
            // to index 2.
            androidx.room.util.StringUtil.appendPlaceholders(sql, ids.size());
            androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement(sql.append(")").toString());
            for (int i = 0; i < ids.size(); i++) statement.bindLong(i + 1, ids.get(i));
            statement.executeUpdateDelete();
            statement.close();
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
