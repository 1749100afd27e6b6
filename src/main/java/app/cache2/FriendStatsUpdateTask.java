/*
 * Callable that runs MessageDao's queryAdapter6 once inside a transaction and returns the number
 * of rows it changed as an Integer. Parameters are bound as friendId, then updateTime, then
 * timestamp three times. The shared statement is released in a finally after the transaction ends.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class FriendStatsUpdateTask implements Callable {
    public final MessageDao dao;
    public final String friendId;
    public final long updateTime;
    public final long timestamp;

    public FriendStatsUpdateTask(MessageDao messageDao, String friendId, long updateTime, long timestamp) {
        this.dao = messageDao;
        this.friendId = friendId;
        this.updateTime = updateTime;
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement sharedStatement = messageDao.queryAdapter6;
        RoomDatabase roomDatabase = messageDao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.friendId);
        statement.bindLong(2, this.updateTime);
        long timestamp = this.timestamp;
        // The same timestamp fills indices 3, 4 and 5, so with a timestamp of 700 the statement
        // receives 700 three times.
        statement.bindLong(3, timestamp);
        statement.bindLong(4, timestamp);
        statement.bindLong(5, timestamp);
        try {
            roomDatabase.beginTransaction();
            try {
                // The count is boxed so call can return it as an Object; 0 means no row matched.
                Integer valueOf = Integer.valueOf(statement.executeUpdateDelete());
                roomDatabase.setTransactionSuccessful();
                return valueOf;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
