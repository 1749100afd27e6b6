/*
 * Callable for MessageDao writes that take a remarkName and an updateTime, with kind choosing both
 * the statement and the return value. Kind 0 is handled in call itself: it runs queryAdapter3 and
 * returns the number of rows changed as an Integer. Kind 1 goes through execute to queryAdapter4,
 * and other kinds go to queryAdapter5; both return Unit. Every path runs its statement inside a
 * transaction and releases the shared statement afterwards.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FriendRemarkUpdateTask implements Callable {
    public final int kind;
    public final MessageDao dao;
    public final long updateTime;
    public final String remarkName;

    public FriendRemarkUpdateTask(MessageDao messageDao, String remarkName, long updateTime, int kind) {
        this.kind = kind;
        this.updateTime = updateTime;
        this.remarkName = remarkName;
        this.dao = messageDao;
    }

    /**
     * Shortcut that fixes kind to 1, so these objects always run queryAdapter4 through execute.
     */
    public FriendRemarkUpdateTask(MessageDao messageDao, long updateTime, String remarkName) {
        this.kind = 1;
        this.dao = messageDao;
        this.updateTime = updateTime;
        this.remarkName = remarkName;
    }

    public final Unit execute() {
        MessageDao messageDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        long updateTime = this.updateTime;
        String remarkName = this.remarkName;
        // execute only distinguishes kind 1. Kind 0 is intercepted by call before it reaches here,
        // so when reached through call, the default branch serves kinds such as 2 or -1.
        switch (kind) {
            case 1:
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter4;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // queryAdapter4 takes three parameters: updateTime at 1 and remarkName at both 2
                // and 3. For ("n", 50) it receives 50, n, n.
                statement.bindLong(1, updateTime);
                statement.bindString(2, remarkName);
                statement.bindString(3, remarkName);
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
            default:
                SharedSQLiteStatement sharedStatement2 = messageDao.queryAdapter5;
                RoomDatabase roomDatabase2 = messageDao.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                // Opposite order from kind 1: remarkName at 1 and updateTime at 2.
                statement2.bindString(1, remarkName);
                statement2.bindLong(2, updateTime);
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
                MessageDao messageDao = this.dao;
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter3;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Same binding order as queryAdapter5: remarkName at 1, updateTime at 2.
                statement.bindString(1, this.remarkName);
                statement.bindLong(2, this.updateTime);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // executeUpdateDelete returns the count of affected rows, for example 0
                        // when nothing matches, and that count becomes call's result once the
                        // transaction ends.
                        Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                        roomDatabase.setTransactionSuccessful();
                        return valueOf;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            case 1:
                return execute();
            default:
                return execute();
        }
    }
}
