/*
 * Reads, writes and clears the profile_viewer_cache table through CoroutinesRoom. The read and the
 * insert hand their work to CacheOperationTask, picked by kind, while the delete runs raw SQL
 * inside its own transaction.
 */
package app.cache2;

import java.util.List;

import com.alderex.data.local.entity.ProfileViewerCacheEntity;

import android.os.CancellationSignal;

import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import kotlin.coroutines.Continuation;
import androidx.room.EntityUpsertionAdapter;
import com.alderex.data.local.AppDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;

public final class ProfileViewerCacheDao {
    public final AppDatabase database;
    public final CacheDeleteAdapter insertAdapter;
    public final EntityUpsertionAdapter cache;

    public ProfileViewerCacheDao(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheDeleteAdapter(this, database, 5);
        // Insert and update adapters are paired so an upsert falls back to updating a row whose
        // key already exists.
        this.cache = new EntityUpsertionAdapter(new CacheInsertAdapter(this, database, 20), new CacheEntryAdapter(this, database, 8));
    }

    public final Object getProfileViewerCache(Continuation<? super List<ProfileViewerCacheEntity>> continuation) {
        // No arguments, so zero bind slots; rows come newest cachedAt first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM profile_viewer_cache ORDER BY cachedAt DESC", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new CacheOperationTask(1, this, query), continuation);
    }

    public final Object insertProfiles(ArrayList query, Continuation continuation) {
        // The true flag runs CacheOperationTask kind 0 as a transactional write.
        return CoroutinesRoom.execute(this.database, true, new CacheOperationTask(0, this, query), continuation);
    }

    public final Object insertProfileViewerCache(List<ProfileViewerCacheEntity> viewers, Continuation<? super kotlin.Unit> continuation) {
        // Copies the list into a new ArrayList before handing it on, so later changes to the
        // caller's list do not reach the write. A null list throws NullPointerException here.
        return insertProfiles(new ArrayList(viewers), continuation);
    }

    public final Object deleteProfileViewerCache(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                // The delete runs inside the transaction begun above; if it throws, endTransaction
                // rolls it back.
                this.database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM profile_viewer_cache");
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
