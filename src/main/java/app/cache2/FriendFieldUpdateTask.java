/*
 * Callable that runs one of two three-string writes on MessageDao inside a transaction and returns
 * Unit. Kind 0 binds firstValue, secondValue and thirdValue to queryAdapter13's three parameters.
 * Any other kind uses queryAdapter14, which takes four parameters, with firstValue bound to both
 * the first and the second. The shared statement is acquired on each run and released even if the
 * write throws.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FriendFieldUpdateTask implements Callable {
    public final int kind;
    public final MessageDao dao;
    public final String thirdValue;
    public final String secondValue;
    /**
     * Each value is bound with bindString, which rejects null, so all three must be non-null.
     */
    public final String firstValue;

    public FriendFieldUpdateTask(MessageDao messageDao, String firstValue, String secondValue, String thirdValue, int kind) {
        this.kind = kind;
        this.dao = messageDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public final Unit execute() {
        MessageDao messageDao = this.dao;
        Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        String thirdValue = this.thirdValue;
        String secondValue = this.secondValue;
        String firstValue = this.firstValue;
        // Any kind other than 0 takes the default branch.
        switch (kind) {
            case 0:
                SharedSQLiteStatement sharedStatement = messageDao.queryAdapter13;
                RoomDatabase roomDatabase = messageDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Binding order follows the placeholders: for first "a", second "b" and third "c",
                // the statement receives a, b, c at indices 1, 2, 3.
                statement.bindString(1, firstValue);
                statement.bindString(2, secondValue);
                statement.bindString(3, thirdValue);
                try {
                    // If the update throws, endTransaction runs without setTransactionSuccessful
                    // and rolls the change back.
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
                SharedSQLiteStatement sharedStatement2 = messageDao.queryAdapter14;
                RoomDatabase roomDatabase2 = messageDao.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                // firstValue fills two placeholders here, so values a, b, c bind as a, a, b, c at
                // indices 1 to 4.
                statement2.bindString(1, firstValue);
                statement2.bindString(2, firstValue);
                statement2.bindString(3, secondValue);
                statement2.bindString(4, thirdValue);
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
