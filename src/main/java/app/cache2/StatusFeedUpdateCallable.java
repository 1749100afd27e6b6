/*
 * Runs the DAO's shared updateNameStatement once in a transaction and returns kotlin.Unit. The int
 * field kind is bound as parameter 1 and value as parameter 2.
 */
package app.cache2;

import kotlin.Unit;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class StatusFeedUpdateCallable implements Callable {
    public final ConversationDao dao;
    public final int kind;
    public final String value;

    public StatusFeedUpdateCallable(int kind, ConversationDao dao, String value) {
        this.dao = dao;
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ConversationDao conversationDao = this.dao;
        SharedSQLiteStatement sharedStatement = conversationDao.updateNameStatement;
        AppDatabase database = conversationDao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // kind is data here, not a selector: it is widened to long and written as the first
        // argument.
        statement.bindLong(1, this.kind);
        // value has no null branch and must be non-null.
        statement.bindString(2, this.value);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the statement returns to the holder even when the
            // update or commit throws.
            sharedStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}
