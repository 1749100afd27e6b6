/*
 * Writes one flag change to a conversation through the DAO's shared setPinnedStatement. call()
 * acquires the compiled statement, binds its arguments, runs it in a transaction, hands the
 * statement back and returns kotlin.Unit for Kotlin callers.
 */
package app.cache2;

import kotlin.Unit;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs setPinnedStatement with three arguments: flag as 1 or 0, id2 or NULL, and then value.
 */
public final class ConversationFlagCallable implements Callable {
    public final ConversationDao dao;
    public final boolean flag;
    public final Long id2;
    public final String value;

    public ConversationFlagCallable(ConversationDao dao, boolean flag, Long id2, String value) {
        this.dao = dao;
        this.flag = flag;
        this.id2 = id2;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ConversationDao conversationDao = this.dao;
        SharedSQLiteStatement sharedStatement = conversationDao.setPinnedStatement;
        AppDatabase database = conversationDao.database;
        // The statement is acquired before the try, and the outer finally releases it, so it goes
        // back to the shared holder even when the update or the commit throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, this.flag ? 1 : 0);
        Long id2 = this.id2;
        if (id2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, id2.longValue());
        }
        statement.bindString(3, this.value);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call endTransaction rolls the update back; an exception from
                // executeUpdateDelete skips it.
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
