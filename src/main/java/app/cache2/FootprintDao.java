package app.cache2;

import android.os.CancellationSignal;

import adapters.CacheDeleteAdapter;
import adapters.CacheEntryAdapter;
import adapters.CacheInsertAdapter;

import androidx.room.RoomDatabase;

import app.coroutine.utils.DatabaseCoroutines;

import database.RoomSqlQuery;

import io.sentry.SentryDispatcher;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class FootprintDao {
    public final RoomDatabase database;
    public final CacheDeleteAdapter deleteAdapter;
    public final SentryDispatcher cachedFootprints;

    public FootprintDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.deleteAdapter = new CacheDeleteAdapter(this, roomDatabase, 4);
        this.cachedFootprints = new SentryDispatcher(new CacheInsertAdapter(this, roomDatabase, 11), new CacheEntryAdapter(this, roomDatabase, 2));
    }

    public final Object getFootprints(Continuation continuation) {
        // Returns the newest rows first, ordered by cachedAt. The SQL has no placeholders, so
        // nothing is bound.
        RoomSqlQuery query = RoomSqlQuery.acquire(0, "SELECT * FROM footprint_cache ORDER BY cachedAt DESC");
        // Each call gets its own CancellationSignal, so cancelling one query does not affect
        // another.
        return DatabaseCoroutines.execute(this.database, new CancellationSignal(), new FootprintQueryCallable(this, query, 0), continuation);
    }

    public final Object deleteFootprints(ArrayList arrayList, Continuation continuation) {
        // Kind 0 of FootprintDeleteTask persists the list through cachedFootprints. It does not
        // run the statusId DELETE, which needs a non-zero kind.
        FootprintDeleteTask footprintDeleteTask = new FootprintDeleteTask(this, arrayList, 0);
        return DatabaseCoroutines.execute(this.database, footprintDeleteTask, continuation);
    }
}
