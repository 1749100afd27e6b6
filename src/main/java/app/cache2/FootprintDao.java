package app.cache2;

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
    public final EntityUpsertionAdapter cachedFootprints;

    public FootprintDao(AppDatabase roomDatabase) {
        this.database = roomDatabase;
        this.deleteAdapter = new CacheDeleteAdapter(this, roomDatabase, 4);
        this.cachedFootprints = new EntityUpsertionAdapter(new CacheInsertAdapter(this, roomDatabase, 11), new CacheEntryAdapter(this, roomDatabase, 2));
    }

    public final Object getFootprints(Continuation<? super java.util.List<com.alderex.data.local.entity.FootprintCacheEntity>> continuation) {
        // Returns the newest rows first, ordered by cachedAt. The SQL has no placeholders, so
        // nothing is bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM footprint_cache ORDER BY cachedAt DESC", 0);
        // Each call gets its own CancellationSignal, so cancelling one query does not affect
        // another.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new FootprintQueryCallable(this, query, 0), continuation);
    }

    public final Object deleteFootprints(ArrayList arrayList, Continuation continuation) {
        // Kind 0 of FootprintDeleteTask persists the list through cachedFootprints. It does not
        // run the statusId DELETE, which needs a non-zero kind.
        FootprintDeleteTask footprintDeleteTask = new FootprintDeleteTask(this, arrayList, 0);
        return CoroutinesRoom.execute(this.database, true, footprintDeleteTask, continuation);
    }
}
