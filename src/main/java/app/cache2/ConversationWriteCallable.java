/*
 * Runs the DAO's shared markReadStatement with five arguments in one transaction. call() binds the
 * fields in declared order, executes the update, releases the statement and returns kotlin.Unit.
 */
package app.cache2;

import kotlin.Unit;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ConversationWriteCallable implements Callable {
    public final ConversationDao dao;
    public final String name;
    public final Long count;
    public final String value;
    public final long timestamp;
    public final String extra;

    public ConversationWriteCallable(ConversationDao dao, String name, Long count, String value, long timestamp, String extra) {
        this.dao = dao;
        this.name = name;
        this.count = count;
        this.value = value;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ConversationDao conversationDao = this.dao;
        SharedSQLiteStatement sharedStatement = conversationDao.markReadStatement;
        AppDatabase database = conversationDao.database;
        // Acquired once per call and given back in the outer finally, so the shared statement is
        // freed even if the update or commit throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The first three values may be null and are then bound as SQL NULL; count is unboxed only
        // when present.
        String name = this.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        Long count = this.count;
        if (count == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, count.longValue());
        }
        String value = this.value;
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }
        statement.bindLong(4, this.timestamp);
        // extra has no null branch, so it must be non-null; timestamp is primitive and always
        // bound.
        statement.bindString(5, this.extra);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Skipped when executeUpdateDelete throws, in which case endTransaction rolls the
                // change back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}
