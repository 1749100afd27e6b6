package app.cache2;

import com.alderex.data.local.AppDatabase;

import com.alderex.data.local.entity.VipBenefitsCacheEntity;

import app.cache2.CacheEntryAdapter;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;

import androidx.room.EntityUpsertionAdapter;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

/**
 * Each delete query is a separate SharedSQLiteStatement, so repeated calls reuse a compiled
 * statement instead of recompiling the SQL.
 */
public final class VipCacheDao {
    public final AppDatabase database;
    public final VipCacheInsertAdapter planInsertAdapter;
    public final VipCacheDeleteQuery clearPlans;
    public final VipCacheDeleteQuery clearBenefits;
    public final VipCacheDeleteQuery deleteExpiredBenefits;
    public final VipCacheDeleteQuery deleteExpiredPlans;
    public final EntityUpsertionAdapter benefitsAdapter;

    public VipCacheDao(AppDatabase roomDatabase) {
        this.database = roomDatabase;
        // Kind 0 of VipCacheInsertAdapter targets vip_plan_cache with INSERT OR REPLACE.
        this.planInsertAdapter = new VipCacheInsertAdapter(roomDatabase, 0);
        this.clearPlans = new VipCacheDeleteQuery(roomDatabase, 0);
        this.clearBenefits = new VipCacheDeleteQuery(roomDatabase, 1);
        this.deleteExpiredBenefits = new VipCacheDeleteQuery(roomDatabase, 2);
        this.deleteExpiredPlans = new VipCacheDeleteQuery(roomDatabase, 3);
        // Benefits are written through the kind 1 insert adapter, which targets vip_benefits_cache
        // with a plain INSERT.
        this.benefitsAdapter = new EntityUpsertionAdapter(new VipCacheInsertAdapter(roomDatabase, 1), new CacheEntryAdapter(this, roomDatabase, 12));
    }

    /**
     * Runs as a suspend operation on this database. The returned Object comes from
     * CoroutinesRoom, not from the entity.
     */
    public final Object insertBenefits(VipBenefitsCacheEntity vipBenefitsCacheEntity, Continuation continuation) {
        CacheOperationTask cacheOperationTask = new CacheOperationTask(5, this, vipBenefitsCacheEntity);
        return CoroutinesRoom.execute(this.database, true, cacheOperationTask, continuation);
    }

    public final Object insertPlans(ArrayList arrayList, Continuation continuation) {
        CacheOperationTask cacheOperationTask = new CacheOperationTask(6, this, arrayList);
        return CoroutinesRoom.execute(this.database, true, cacheOperationTask, continuation);
    }
}
