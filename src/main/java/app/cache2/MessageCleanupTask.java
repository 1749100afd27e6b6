package app.cache2;

import sqlstatement.SqliteStatement;
import storage.AppDatabase2;
import storage.SharedStatement;

import java.util.concurrent.Callable;

/**
 * Runs a parameterless bulk statement from VipCacheDao inside a transaction; branch picks which.
 */
public final class MessageCleanupTask implements Callable {
    public final VipCacheDao bulkOps;

    public final int branch;

    public MessageCleanupTask(VipCacheDao vipDao, int branch) {
        this.branch = branch;
        this.bulkOps = vipDao;
    }

    public final hc.o_2 runTransaction() {
        hc.o_2 unit = hc.o_2.a;
        int branch = this.branch;
        VipCacheDao vipDao = this.bulkOps;
        // Branch 0 runs clearBenefits; every other branch value runs clearPlans.
        switch (branch) {
            case 0:
                SharedStatement sharedStatement = vipDao.clearBenefits;
                AppDatabase2 database = vipDao.database;
                // No parameters are bound, so the statement runs exactly as its query reads.
                SqliteStatement boundStatement = sharedStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // setTransactionSuccessful runs only if the update did not throw;
                        // endTransaction runs either way.
                        database.setTransactionSuccessful();
                        return unit;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the statement goes back even if
                    // beginTransaction throws.
                    sharedStatement.release(boundStatement);
                }
            default:
                SharedStatement sharedStatement2 = vipDao.clearPlans;
                AppDatabase2 database2 = vipDao.database;
                SqliteStatement boundStatement2 = sharedStatement2.acquire();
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
        hc.o_2 unit = hc.o_2.a;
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
