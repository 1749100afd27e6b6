/*
 * Data access for the decoration_cache table: read all rows sorted, insert a batch, or empty the
 * table, each returned through CoroutinesRoom with a Continuation. Reads map cursor rows to
 * DecorationCacheEntity by column name. The two writes each run in a single transaction, so a
 * batch lands entirely or not at all. The insert adapter is built once and reused for every
 * insertAll.
 */
package app.cache2;

import com.alderex.data.local.entity.DecorationCacheEntity;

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

public final class ProfileCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public ProfileCacheDao(AppDatabase database) {
        this.database = database;
        // insertAll passes its DecorationCacheEntity rows to the kind 9 adapter created here.
        this.insertAdapter = new CacheInsertAdapter(this, database, 9);
        this.deleteAdapter = new CacheDeleteAdapter(this, database, 2);
    }

    /**
     * Every cached row of decoration_cache, in sort order.
     */
    public final Object getAll(Continuation<? super List<DecorationCacheEntity>> continuation) {
        // Acquired outside the callable and released in its finally, so each callable returned
        // here performs one read only.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM decoration_cache ORDER BY sortOrder ASC", 0);
        // false marks a read outside a transaction; the CancellationSignal lets Room cancel the
        // cursor query if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // Indices come from column names, so a reordered table still maps correctly; a
                // missing column throws before any row is read.
                int templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int bubbleStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bubbleStyle");
                int bubbleColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bubbleColor");
                int chatBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatBackground");
                int minVipLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minVipLevel");
                int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                // Sized from getCount so the list does not grow while it fills; an empty table
                // gives an empty list, not null.
                List<DecorationCacheEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // The four text columns map NULL to null. templateId, minVipLevel, sortOrder
                    // and cachedAt are read as primitives, and a NULL there reads as 0.
                    result.add(new DecorationCacheEntity(cursor.getLong(templateIdIndex),
                            cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                            cursor.isNull(bubbleStyleIndex) ? null : cursor.getString(bubbleStyleIndex),
                            cursor.isNull(bubbleColorIndex) ? null : cursor.getString(bubbleColorIndex),
                            cursor.isNull(chatBackgroundIndex) ? null : cursor.getString(chatBackgroundIndex),
                            cursor.getInt(minVipLevelIndex),
                            cursor.getInt(sortOrderIndex),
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
    public final Object insertAll(List<DecorationCacheEntity> rows, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                // Because this runs inside the transaction, a failure on any row leaves
                // endTransaction to roll back the rows written before it.
                this.insertAdapter.insert(rows);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Empties decoration_cache; try-with-resources closes the compiled statement before the
     * commit, even if the delete throws.
     */
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                try (androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM decoration_cache")) {
                    statement.executeUpdateDelete();
                }
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
