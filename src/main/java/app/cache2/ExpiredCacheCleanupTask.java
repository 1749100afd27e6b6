/*
 * Deletes expired VIP cache rows as a Callable, binding cutoffTime as the only parameter of the
 * chosen delete. Kind 0 uses the DAO's deleteExpiredBenefits statement and any other kind uses
 * deleteExpiredPlans. VipCacheDao creates kind 0 from deleteExpiredBenefits and kind 1 from
 * deleteExpiredRecords. The delete runs inside a transaction, and the shared statement is released
 * afterwards before Unit is returned.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExpiredCacheCleanupTask implements Callable {
    public final int kind;
    public final VipCacheDao dao;
    /**
     * Compared strictly against cachedAt: with a cutoff of 1000, a row cached at 999 is deleted
     * and a row cached at 1000 stays.
     */
    public final long cutoffTime;

    public ExpiredCacheCleanupTask(VipCacheDao vipCacheDao, long cutoffTime, int kind) {
        this.kind = kind;
        this.dao = vipCacheDao;
        this.cutoffTime = cutoffTime;
    }

    public final Unit execute() {
        VipCacheDao vipCacheDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                VipCacheDeleteQuery vipCacheDeleteQuery = vipCacheDao.deleteExpiredBenefits;
                RoomDatabase roomDatabase = vipCacheDao.database;
                SupportSQLiteStatement statement = vipCacheDeleteQuery.acquire();
                // Parameter 1 is the single ? in the WHERE clause of VipCacheDeleteQuery kinds 2
                // and 3.
                statement.bindLong(1, this.cutoffTime);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    vipCacheDeleteQuery.release(statement);
                }
            // Any kind other than 0, including the 1 that VipCacheDao passes, deletes from
            // vip_plan_cache.
            default:
                VipCacheDeleteQuery vipCacheDeleteQuery2 = vipCacheDao.deleteExpiredPlans;
                RoomDatabase roomDatabase2 = vipCacheDao.database;
                SupportSQLiteStatement statement2 = vipCacheDeleteQuery2.acquire();
                statement2.bindLong(1, this.cutoffTime);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    vipCacheDeleteQuery2.release(statement2);
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return execute();
            default:
                return execute();
        }
    }
}
