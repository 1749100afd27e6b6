/*
 * Callable that runs one of three MessageDao write statements inside its own transaction and
 * returns Unit. Each statement binds friendId at index 1 and remarkName at index 2. Kind 0 uses
 * queryAdapter12, kind 1 uses queryAdapter15, and any other kind uses queryAdapter11. Each run
 * acquires the shared statement, commits only if the update succeeds, and releases the statement
 * afterwards.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FriendRemarkTask implements Callable {
    public final int kind;
    public final MessageDao dao;
    /**
     * Both strings go through bindString, which rejects null, so neither may be null.
     */
    public final String remarkName;
    public final String friendId;

    /**
     * Argument order is friendId then remarkName, which is also the order in which they are bound.
     */
    public FriendRemarkTask(MessageDao messageDao, String friendId, String remarkName, int kind) {
        this.kind = kind;
        this.dao = messageDao;
        this.friendId = friendId;
        this.remarkName = remarkName;
    }

    public final Unit execute() {
        MessageDao messageDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        String remarkName = this.remarkName;
        String friendId = this.friendId;
        switch (kind) {
            case 0:
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter12;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // The statement is acquired and bound before the try, and its release sits in the
                // outer finally, so the shared statement is returned whether the write succeeds or
                // fails.
                statement.bindString(1, friendId);
                statement.bindString(2, remarkName);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // setTransactionSuccessful runs only after the update returns; if the
                        // update throws, endTransaction rolls the change back.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return unit;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            case 1:
                SharedSQLiteStatement sharedStatement2 = messageDao.queryAdapter15;
                RoomDatabase roomDatabase2 = messageDao.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                statement2.bindString(1, friendId);
                statement2.bindString(2, remarkName);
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
            // Reached for every kind except 0 and 1, so kind 2 and kind -1 both run
            // queryAdapter11.
            default:
                SharedSQLiteStatement sharedStatement3 = messageDao.queryAdapter11;
                RoomDatabase roomDatabase3 = messageDao.database;
                SupportSQLiteStatement statement3 = sharedStatement3.acquire();
                statement3.bindString(1, friendId);
                statement3.bindString(2, remarkName);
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
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // All three cases delegate to execute, which makes the same kind choice again.
        switch (this.kind) {
            case 0:
                return execute();
            case 1:
                return execute();
            default:
                return execute();
        }
    }
}
