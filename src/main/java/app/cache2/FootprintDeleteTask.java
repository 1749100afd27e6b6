/*
 * Callable that writes to footprint_cache for FootprintDao, with kind choosing the operation. Kind
 * 0 passes the list to the DAO's cachedFootprints upsertion adapter. Any other kind treats the
 * list as Long statusIds and deletes the matching rows with a statement compiled for that list
 * size. Both paths commit in one transaction and return Unit.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;


import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FootprintDeleteTask implements Callable {
    public final int kind;
    public final List statusIds;
    public final FootprintDao dao;

    public FootprintDeleteTask(FootprintDao footprintDao, List statusIds, int kind) {
        this.kind = kind;
        this.statusIds = statusIds;
        this.dao = footprintDao;
    }

    public final Unit execute() {
        FootprintDao footprintDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        List list = this.statusIds;
        switch (kind) {
            case 0:
                RoomDatabase roomDatabase = footprintDao.database;
                roomDatabase.beginTransaction();
                try {
                    footprintDao.cachedFootprints.upsert(list);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                // The placeholder count comes from the list size, so a 3-element list gives IN
                // (?,?,?) and its elements are bound at indices 1 to 3 in iteration order.
                StringBuilder newStringBuilder = new StringBuilder("DELETE FROM footprint_cache WHERE statusId IN (");
                StringUtil.appendPlaceholders(newStringBuilder, list.size());
                newStringBuilder.append(")");
                String sb = newStringBuilder.toString();
                RoomDatabase roomDatabase2 = footprintDao.database;
                SupportSQLiteStatement compileStatement = roomDatabase2.compileStatement(sb);
                int index = 1;
                // Each element is cast to Long and unboxed to bind it. The statement is fully
                // bound before the transaction begins, and only the execution runs inside it.
                for (Long l : (List<Long>) list) {
                    compileStatement.bindLong(index, l);
                    index++;
                }
                roomDatabase2.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase2.endTransaction();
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
