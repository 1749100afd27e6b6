package app.cache2;

import com.alderex.data.local.entity.VipBenefitsCacheEntity;

import adapters.CacheEntryAdapter;

import androidx.room.RoomDatabase;

import app.coroutine.utils.DatabaseCoroutines;

import io.sentry.SentryDispatcher;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

/**
 * Each delete query is a separate SharedSQLiteStatement, so repeated calls reuse a compiled
 * statement instead of recompiling the SQL.
 */
public final class VipCacheDao {
    public final RoomDatabase database;
    public final VipCacheInsertAdapter planInsertAdapter;
    public final VipCacheDeleteQuery clearPlans;
    public final VipCacheDeleteQuery clearBenefits;
    public final VipCacheDeleteQuery deleteExpiredBenefits;
    public final VipCacheDeleteQuery deleteExpiredPlans;
    public final SentryDispatcher benefitsAdapter;

    public VipCacheDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Kind 0 of VipCacheInsertAdapter targets vip_plan_cache with INSERT OR REPLACE.
        this.planInsertAdapter = new VipCacheInsertAdapter(roomDatabase, 0);
        this.clearPlans = new VipCacheDeleteQuery(roomDatabase, 0);
        this.clearBenefits = new VipCacheDeleteQuery(roomDatabase, 1);
        this.deleteExpiredBenefits = new VipCacheDeleteQuery(roomDatabase, 2);
        this.deleteExpiredPlans = new VipCacheDeleteQuery(roomDatabase, 3);
        // Benefits are written through the kind 1 insert adapter, which targets vip_benefits_cache
        // with a plain INSERT.
        this.benefitsAdapter = new SentryDispatcher(new VipCacheInsertAdapter(roomDatabase, 1), new CacheEntryAdapter(this, roomDatabase, 12));
    }

    /**
     * Runs as a suspend operation on this database. The returned Object comes from
     * DatabaseCoroutines, not from the entity.
     */
    public final Object insertBenefits(VipBenefitsCacheEntity vipBenefitsCacheEntity, Continuation continuation) {
        CacheOperationTask cacheOperationTask = new CacheOperationTask(5, this, vipBenefitsCacheEntity);
        return DatabaseCoroutines.execute(this.database, cacheOperationTask, continuation);
    }

    public final Object insertPlans(ArrayList arrayList, Continuation continuation) {
        CacheOperationTask cacheOperationTask = new CacheOperationTask(6, this, arrayList);
        return DatabaseCoroutines.execute(this.database, cacheOperationTask, continuation);
    }
}
