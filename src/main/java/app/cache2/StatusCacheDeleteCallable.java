package app.cache2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2;
import core.VoidResult;
import sqlite.SqliteStatement;
import util.SqlText;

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
     * Both branches return VoidResult.INSTANCE. An exception from the delete or the cache call
     * reaches the caller after the transaction has been ended.
     */
    public final VoidResult execute() {
        VoidResult result = VoidResult.INSTANCE;
        int i = this.kind;
        List list = this.ids;
        StatusCacheDao statusCacheDao = this.dao;
        switch (i) {
            case 0:
                // The SQL text depends on how many ids there are, so it is compiled here on each
                // call instead of coming from a shared statement.
                StringBuilder builder = t1_2.j("DELETE FROM status_cache WHERE statusId IN (");
                SqlText.appendPlaceholders(builder, list.size());
                builder.append(")");
                SqliteStatement statement = statusCacheDao.database.compileStatement(builder.toString());
                // Placeholders are 1-based and bound in list order. For ids [7, 9], 7 goes to 1
                // and 9 goes to 2. A null element throws on unboxing.
                int index = 1;
                for (Long statusId : (List<Long>) list) {
                    statement.bindLong(index, statusId.longValue());
                    index++;
                }
                // The transaction opens only after binding, so a bind failure leaves no
                // transaction open.
                statusCacheDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    statusCacheDao.database.setTransactionSuccessful();
                } finally {
                    statusCacheDao.database.endTransaction();
                }
                return result;
            default:
                // The cache call runs in one transaction that is committed only if the call
                // returns without throwing.
                statusCacheDao.database.beginTransaction();
                try {
                    statusCacheDao.cache.x(list);
                    statusCacheDao.database.setTransactionSuccessful();
                } finally {
                    statusCacheDao.database.endTransaction();
                }
                return result;
        }
    }

    /**
     * Every kind just calls execute, which does its own switch on kind.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        VoidResult result = VoidResult.INSTANCE;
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
