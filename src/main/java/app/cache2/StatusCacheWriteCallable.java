/*
 * Runs one of five one-argument statements held by ConversationDao, picked by kind: 0
 * updateAvatarStatement, 1 deleteStatement, 2 insertStatement, 3 existsStatement and any other
 * value clearStatement. Every branch follows the same order: acquire the shared statement, bind
 * value at index 1, execute it in a transaction, then release it. call() delegates to execute()
 * and returns kotlin.Unit.
 */
package app.cache2;

import kotlin.Unit;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class StatusCacheWriteCallable implements Callable {
    // Selects which single-id conversation statement is run.
    public final int kind;
    public final ConversationDao dao;
    public final String value;

    public StatusCacheWriteCallable(int kind, ConversationDao dao, String value) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    /**
     * The five branches differ only in which shared statement they take; the binding, transaction
     * and release steps are the same in each.
     */
    public final Unit execute() {
        Unit result = kotlin.Unit.INSTANCE;
        int i = this.kind;
        String value = this.value;
        ConversationDao conversationDao = this.dao;
        switch (i) {
            case 0: {
                SharedSQLiteStatement sharedStatement = conversationDao.updateAvatarStatement;
                AppDatabase database = conversationDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // value is bound with bindString and no null check, so it must be non-null; it is
                // the only parameter bound.
                statement.bindString(1, value);
                // The outer try releases the statement even when the inner transaction throws, so
                // the shared holder can hand it out again.
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Without this call endTransaction rolls the change back; an exception
                        // from executeUpdateDelete skips it and propagates to the caller.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            case 1: {
                // Same steps as kind 0, against deleteStatement.
                SharedSQLiteStatement sharedStatement = conversationDao.deleteStatement;
                AppDatabase database = conversationDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, value);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            case 2: {
                // Same steps, against insertStatement; executeUpdateDelete runs it whatever its
                // SQL, and the affected-row count is not used.
                SharedSQLiteStatement sharedStatement = conversationDao.insertStatement;
                AppDatabase database = conversationDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, value);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            case 3: {
                // Same steps, against existsStatement; like the other branches it executes as an
                // update and reads no result.
                SharedSQLiteStatement sharedStatement = conversationDao.existsStatement;
                AppDatabase database = conversationDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, value);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            // Any kind other than 0 to 3, negative values included, runs clearStatement.
            default: {
                SharedSQLiteStatement sharedStatement = conversationDao.clearStatement;
                AppDatabase database = conversationDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, value);
                try {
                    database.beginTransaction();
                    try {
                        // As in the other branches, a failure here leaves the database unchanged
                        // because the transaction is not marked successful.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each case calls execute() and returns Unit; the statement itself is chosen inside
        // execute().
        int i = this.kind;
        Unit result = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                execute();
                return result;
            case 1:
                execute();
                return result;
            case 2:
                execute();
                return result;
            case 3:
                execute();
                return result;
            default:
                execute();
                return result;
        }
    }
}
