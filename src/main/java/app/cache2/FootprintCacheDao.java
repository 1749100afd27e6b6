/*
 * Data access for the favorite_cache table on the app's Room database, with each method returning
 * a CoroutinesRoom result through a Continuation. Reads build FavoriteCacheEntity objects straight
 * from a cursor. Writes run inside a transaction, so a batch either commits or rolls back as a
 * whole. The insert adapter is built once in the constructor and shared by every insertAll call.
 */
package app.cache2;

import com.alderex.data.local.entity.FavoriteCacheEntity;

import kotlin.coroutines.Continuation;

import java.util.List;

import java.util.ArrayList;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import android.database.Cursor;

import com.alderex.data.local.AppDatabase;

import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheInsertAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FootprintCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public FootprintCacheDao(AppDatabase database) {
        this.database = database;
        // Each adapter is given this DAO, the database and a kind number; insertAll passes its
        // FavoriteCacheEntity rows to the kind 10 adapter.
        this.insertAdapter = new CacheInsertAdapter(this, database, 10);
        this.deleteAdapter = new CacheDeleteAdapter(this, database, 3);
    }

    /**
     * Every cached row of favorite_cache, newest first.
     */
    public final Object queryAllArray(Continuation<? super List<FavoriteCacheEntity>> continuation) {
        // The query is acquired once per call and released in the callable's finally, so each
        // callable returned here performs one read only.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_cache ORDER BY cachedAt DESC", 0);
        // false marks this as a read outside a transaction; the CancellationSignal lets the cursor
        // query be cancelled along with the coroutine.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // Column indices are looked up by name, so the read does not depend on the column
                // order of SELECT *; a missing column throws before any row is read.
                int favoriteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favoriteId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                int savedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedAt");
                int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                List<FavoriteCacheEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // name, address and savedAt may be NULL and map to null. favoriteId, lat, lng
                    // and cachedAt are read as primitives, where a NULL would come back as 0.
                    result.add(new FavoriteCacheEntity(cursor.getLong(favoriteIdIndex),
                            cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                            cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex),
                            cursor.getDouble(latIndex),
                            cursor.getDouble(lngIndex),
                            cursor.isNull(savedAtIndex) ? null : cursor.getString(savedAtIndex),
                            cursor.getLong(cachedAtIndex)));
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    /**
     * Writes the rows, replacing the ones with the same key.
     */
    public final Object insertAll(List<FavoriteCacheEntity> rows, Continuation<? super kotlin.Unit> continuation) {
        // true marks this as a write, so Room runs it on its transaction executor, and the
        // explicit transaction makes the whole batch commit or roll back together.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(rows);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Empties favorite_cache. The statement is compiled for this call only and is closed before
     * the transaction commits.
     */
    public final Object clearAll(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM favorite_cache");
                try {
                    statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
