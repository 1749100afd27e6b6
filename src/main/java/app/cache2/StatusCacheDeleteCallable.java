/*
 * Runs one of two status_cache writes chosen by kind. Kind 0 deletes the rows whose statusId is in
 * the given list; any other kind upserts the given entries through the DAO's upsertion adapter.
 * call() runs execute() and returns kotlin.Unit, and each branch wraps its write in a transaction.
 */
package app.cache2;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class StatusCacheDeleteCallable implements Callable {
    // 0 deletes the given status ids, otherwise the given entries are written.
    public final int kind;
    public final StatusCacheDao dao;
    public final List ids;

    public StatusCacheDeleteCallable(StatusCacheDao dao, List ids, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.ids = ids;
    }

    /**
     * Both branches return kotlin.Unit.INSTANCE. An exception from the delete or the cache call
     * reaches the caller after the transaction has been ended.
     */
    public final Unit execute() {
        Unit result = kotlin.Unit.INSTANCE;
        int i = this.kind;
        List list = this.ids;
        StatusCacheDao statusCacheDao = this.dao;
        switch (i) {
            case 0:
                // The IN list gets one placeholder per id, bound in list order from index 1; e.g.
                // three ids give "IN (?,?,?)".
                StringBuilder builder = new StringBuilder("DELETE FROM status_cache WHERE statusId IN (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                SupportSQLiteStatement statement = statusCacheDao.database.compileStatement(builder.toString());
                int index = 1;
                // Each element is unboxed, so a null id throws NullPointerException before the
                // transaction starts.
                for (Long statusId : (List<Long>) list) {
                    statement.bindLong(index, statusId.longValue());
                    index++;
                }
                // Compiling and binding happen outside the transaction; only the delete itself
                // runs inside it.
                statusCacheDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    statusCacheDao.database.setTransactionSuccessful();
                } finally {
                    statusCacheDao.database.endTransaction();
                }
                return result;
            default:
                statusCacheDao.database.beginTransaction();
                try {
                    // The whole list is upserted inside one transaction, so either every entry is
                    // written or, on an exception, none are.
                    statusCacheDao.cache.upsert(list);
                    statusCacheDao.database.setTransactionSuccessful();
                } finally {
                    statusCacheDao.database.endTransaction();
                }
                return result;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Both cases call execute(); its result is dropped and Unit is returned directly.
        int i = this.kind;
        Unit result = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                execute();
                return result;
            default:
                execute();
                return result;
        }
    }
}
