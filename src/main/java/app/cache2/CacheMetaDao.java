package app.cache2;

import app.continuation.Continuation;
import app.coroutine.utils.CoroutinesRoom;
import app.cache.task.CacheTask;
import com.alderex.data.local.entity.CacheMetaEntity;
import f5.AppDatabase2;
import z5.CacheDeleteAdapter;
import z5.CacheInsertAdapter;

public final class CacheMetaDao {
    public final AppDatabase2 database;
    public final CacheInsertAdapter insertAdapter;

    public final CacheDeleteAdapter updateAdapter;

    public CacheMetaDao(AppDatabase2 appDatabase2) {
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 8);
        // This is the statement that DeleteCallable kind 1 runs with a single long argument.
        this.updateAdapter = new CacheDeleteAdapter(this, appDatabase2, 1);
    }

    public final Object upsertMeta(CacheMetaEntity cacheMetaEntity, Continuation continuation) {
        // CacheTask 4 carries the entity, and the work runs through CoroutinesRoom.execute.
        return CoroutinesRoom.execute(this.database, new CacheTask(4, this, cacheMetaEntity), continuation);
    }
}
