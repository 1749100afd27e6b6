package app.cache2;

import core.VoidResult;
import room.AppDatabase2;
import room.SharedStatement;
import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the shared updateNameStatement with two arguments and commits it in its own transaction.
 */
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
        SharedStatement sharedStatement = conversationDao.updateNameStatement;
        AppDatabase2 database = conversationDao.database;
        SqliteStatement statement = sharedStatement.acquire();
        // kind is not a selector here. It is the value bound to placeholder 1, and value goes to
        // placeholder 2.
        statement.bindLong(1, this.kind);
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
            // The statement is released after endTransaction, and also when beginning the
            // transaction throws.
            sharedStatement.release(statement);
        }
        return VoidResult.INSTANCE;
    }
}
