/*
 * Data access for the two VIP cache tables, vip_plan_cache and vip_benefits_cache, built on shared
 * statements and adapters that are created once in the constructor. Each method wraps a task or
 * query callable in CoroutinesRoom.execute, marking writes as transactional and reads as
 * cancellable. The four VipCacheDeleteQuery fields differ only by kind: 0 and 1 empty the plan and
 * benefits tables, while 2 and 3 delete benefits and plans cached before a cutoff.
 */
package app.cache2;

import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.alderex.data.local.AppDatabase;

import com.alderex.data.local.entity.VipBenefitsCacheEntity;

import app.cache2.CacheEntryAdapter;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;

import androidx.room.EntityUpsertionAdapter;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class VipCacheDao {
    public final AppDatabase database;
    /**
     * Kind 0 writes with INSERT OR REPLACE into vip_plan_cache, so a plan with an existing id is
     * replaced.
     */
    public final VipCacheInsertAdapter planInsertAdapter;
    public final VipCacheDeleteQuery clearPlans;
    public final VipCacheDeleteQuery clearBenefits;
    public final VipCacheDeleteQuery deleteExpiredBenefits;
    public final VipCacheDeleteQuery deleteExpiredPlans;
    /**
     * Upsertion adapter for benefits: a plain INSERT (VipCacheInsertAdapter kind 1) is tried
     * first, and on a unique-key conflict the kind 12 entry adapter updates the row instead.
     */
    public final EntityUpsertionAdapter benefitsAdapter;

    public VipCacheDao(AppDatabase roomDatabase) {
        this.database = roomDatabase;
        this.planInsertAdapter = new VipCacheInsertAdapter(roomDatabase, 0);
        this.clearPlans = new VipCacheDeleteQuery(roomDatabase, 0);
        this.clearBenefits = new VipCacheDeleteQuery(roomDatabase, 1);
        this.deleteExpiredBenefits = new VipCacheDeleteQuery(roomDatabase, 2);
        this.deleteExpiredPlans = new VipCacheDeleteQuery(roomDatabase, 3);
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

    /** Deletes the cached VIP benefits (MessageCleanupTask kind 0). */
    public final Object clear(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new MessageCleanupTask(this, 0), continuation);
    }

    /**
     * Every cached plan, cheapest level first (VipCacheQueryCallable kind 0).
     */
    public final Object getAllOnce(Continuation<? super java.util.List<com.alderex.data.local.entity.VipPlanCacheEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vip_plan_cache ORDER BY level ASC", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new VipCacheQueryCallable(this, query, 0), continuation);
    }

    /**
     * The cached benefits row, or null (VipCacheQueryCallable kind 1).
     */
    public final Object getBenefits(Continuation<? super VipBenefitsCacheEntity> continuation) {
        // The table is read as a single row, the one with id 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vip_benefits_cache WHERE id = 1", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new VipCacheQueryCallable(this, query, 1), continuation);
    }

    public final Object deleteExpiredBenefits(long cutoff, Continuation<? super kotlin.Unit> continuation) {
        // The kind 0 task deletes vip_benefits_cache rows whose cachedAt is below cutoff.
        return CoroutinesRoom.execute(this.database, true, new ExpiredCacheCleanupTask(this, cutoff, 0), continuation);
    }

    public final Object deleteExpiredRecords(long cutoff, Continuation<? super kotlin.Unit> continuation) {
        // The kind 1 task deletes from vip_plan_cache the rows whose cachedAt is below cutoff.
        return CoroutinesRoom.execute(this.database, true, new ExpiredCacheCleanupTask(this, cutoff, 1), continuation);
    }
}
