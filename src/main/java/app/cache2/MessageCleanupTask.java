/*
 * Runs one parameterless shared statement from VipCacheDao inside its own transaction: branch 0
 * uses clearBenefits and any other value uses clearPlans. call() runs runTransaction and returns
 * Unit, so the object can be handed to a Room executor as a Callable.
 */
package app.cache2;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class MessageCleanupTask implements Callable {
    public final VipCacheDao bulkOps;

    /**
     * 0 selects clearBenefits; every other value, for example 1, selects clearPlans.
     */
    public final int branch;

    public MessageCleanupTask(VipCacheDao vipDao, int branch) {
        this.branch = branch;
        this.bulkOps = vipDao;
    }

    public final kotlin.Unit runTransaction() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int branch = this.branch;
        VipCacheDao vipDao = this.bulkOps;
        switch (branch) {
            case 0:
                SharedSQLiteStatement sharedStatement = vipDao.clearBenefits;
                AppDatabase database = vipDao.database;
                // Nothing is bound here. The statement is acquired before the transaction and
                // released in the outer finally even when execution throws.
                SupportSQLiteStatement boundStatement = sharedStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // Reached only when execution succeeds; otherwise endTransaction discards
                        // the change.
                        database.setTransactionSuccessful();
                        return unit;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(boundStatement);
                }
            default:
                SharedSQLiteStatement sharedStatement2 = vipDao.clearPlans;
                AppDatabase database2 = vipDao.database;
                SupportSQLiteStatement boundStatement2 = sharedStatement2.acquire();
                try {
                    database2.beginTransaction();
                    try {
                        boundStatement2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                        return unit;
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    sharedStatement2.release(boundStatement2);
                }
        }
    }

    @Override
    public final Object call() {
        int branch = this.branch;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both arms call the same method, which reads branch again to pick the statement.
        switch (branch) {
            case 0:
                runTransaction();
                return unit;
            default:
                runTransaction();
                return unit;
        }
    }
}
