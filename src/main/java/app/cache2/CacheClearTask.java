/*
 * Runs one of two MessageDao write statements, which bind no arguments, as a Callable that returns
 * Unit. The kind fixed at construction picks the statement: 0 uses queryAdapter17, and any other
 * value uses queryAdapter9. Each run acquires the shared statement, executes it inside a
 * transaction and then hands it back.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CacheClearTask implements Callable {
    public final int kind;
    public final MessageDao dao;

    public CacheClearTask(MessageDao messageDao, int kind) {
        this.kind = kind;
        this.dao = messageDao;
    }

    public final Unit execute() {
        MessageDao messageDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the shared statement even when beginTransaction or the
        // update throws. endTransaction without setTransactionSuccessful rolls the write back.
        switch (this.kind) {
            case 0:
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter17;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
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
                    sharedStatement.release(statement);
                }
            // Every kind other than 0 lands here, so kind 1, 2 or -1 all run queryAdapter9.
            default:
                SharedSQLiteStatement sharedStatement2 = messageDao.queryAdapter9;
                RoomDatabase roomDatabase2 = messageDao.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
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
                    sharedStatement2.release(statement2);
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
