/*
 * Callable that runs one of six MessageDao write statements keyed by a single friendId, chosen by
 * kind. Kind 0 is handled directly in call: it runs queryAdapter16 and returns the changed-row
 * count as an Integer. Kinds 1 to 4 and any other value go through execute, which runs
 * queryAdapter, queryAdapter1, queryAdapter2, queryAdapter7 or, by default, queryAdapter8, and
 * returns Unit. Each path binds friendId, runs inside a transaction and releases the shared
 * statement in a finally.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FriendStringUpdateTask implements Callable {
    public final int kind;
    public final MessageDao dao;
    /**
     * Bound with bindString, which rejects null, so friendId must be non-null for every kind.
     */
    public final String friendId;

    public FriendStringUpdateTask(MessageDao messageDao, String friendId, int kind) {
        this.kind = kind;
        this.dao = messageDao;
        this.friendId = friendId;
    }

    public final Unit execute() {
        MessageDao messageDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        String friendId = this.friendId;
        // There is no case for kind 0 here; if execute is called directly with kind 0, it falls to
        // the default branch and runs queryAdapter8.
        switch (kind) {
            case 1:
                // Kinds 1 and 2 each bind friendId once, at index 1.
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, friendId);
                try {
                    // beginTransaction sits inside the try whose finally releases the statement,
                    // so a failure to start the transaction still hands the statement back.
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
            case 2:
                SharedSQLiteStatement sharedStatement2 = messageDao.queryAdapter1;
                RoomDatabase roomDatabase2 = messageDao.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                statement2.bindString(1, friendId);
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
            case 3:
                SharedSQLiteStatement sharedStatement3 = messageDao.queryAdapter2;
                RoomDatabase roomDatabase3 = messageDao.database;
                SupportSQLiteStatement statement3 = sharedStatement3.acquire();
                // queryAdapter2 takes two parameters and both receive friendId, so for "f9" the
                // statement sees f9 at indices 1 and 2.
                statement3.bindString(1, friendId);
                statement3.bindString(2, friendId);
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        roomDatabase3.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase3.endTransaction();
                    }
                } finally {
                    sharedStatement3.release(statement3);
                }
            case 4:
                SharedSQLiteStatement sharedStatement4 = messageDao.queryAdapter7;
                RoomDatabase roomDatabase4 = messageDao.database;
                SupportSQLiteStatement statement4 = sharedStatement4.acquire();
                // As with kind 3, queryAdapter7 gets friendId at both of its two parameters.
                statement4.bindString(1, friendId);
                statement4.bindString(2, friendId);
                try {
                    roomDatabase4.beginTransaction();
                    try {
                        statement4.executeUpdateDelete();
                        roomDatabase4.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase4.endTransaction();
                    }
                } finally {
                    sharedStatement4.release(statement4);
                }
            // Reached for kind 5 and above, for negative kinds, and for kind 0 when execute is
            // called directly; binds friendId once.
            default:
                SharedSQLiteStatement sharedStatement5 = messageDao.queryAdapter8;
                RoomDatabase roomDatabase5 = messageDao.database;
                SupportSQLiteStatement statement5 = sharedStatement5.acquire();
                statement5.bindString(1, friendId);
                try {
                    roomDatabase5.beginTransaction();
                    try {
                        statement5.executeUpdateDelete();
                        roomDatabase5.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase5.endTransaction();
                    }
                } finally {
                    sharedStatement5.release(statement5);
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 is the only path that reports the affected-row count; every other kind returns
        // Unit from execute.
        switch (this.kind) {
            case 0:
                MessageDao messageDao = this.dao;
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter16;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, this.friendId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // executeUpdateDelete returns how many rows changed, for example 2 if two
                        // rows matched. setTransactionSuccessful runs next, and the finally then
                        // ends the transaction with a commit before the count is returned.
                        Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                        roomDatabase.setTransactionSuccessful();
                        return valueOf;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            // Cases 1 to 4 and the default all delegate to execute, which repeats the kind switch.
            case 1:
                return execute();
            case 2:
                return execute();
            case 3:
                return execute();
            case 4:
                return execute();
            default:
                return execute();
        }
    }
}
