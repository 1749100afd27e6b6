/*
 * Sets one boolean column for one conversation inside a write transaction. runUpdate takes a
 * shared statement from the ConversationDao, binds the flag as 1 or 0 and then the conversation
 * id, runs it inside a transaction and releases the statement. call() runs runUpdate and returns
 * Unit, so the object can be passed directly to CoroutinesRoom.execute.
 */
package app.cache2;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class ConversationUpdateTask implements Callable {
    /**
     * Written to placeholder 1 as 1 for true and 0 for false; for example, updateMuteState with
     * muted true binds 1.
     */
    public final boolean enabled;

    public final ConversationDao dao;
    public final String conversationId;
    /**
     * 0 comes from updateMuteState; setHasMe_Marked passes 1, which falls to the default case.
     */
    public final int branch;

    public ConversationUpdateTask(ConversationDao dao,
                                  boolean enabled,
                                  String conversationId,
                                  int branch) {
        this.branch = branch;
        this.dao = dao;
        this.enabled = enabled;
        this.conversationId = conversationId;
    }

    public final kotlin.Unit runUpdate() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int branch = this.branch;
        String conversationId = this.conversationId;
        boolean enabled = this.enabled;
        ConversationDao conversationDao = this.dao;
        // Branch 0 uses setMutedStatement; every other branch value uses selectStatement with the
        // same two bindings.
        switch (branch) {
            case 0:
                SharedSQLiteStatement sharedStatement = conversationDao.setMutedStatement;
                AppDatabase database = conversationDao.database;
                // The statement is acquired and bound before the transaction opens; the outer
                // finally hands it back to the shared statement even when execution or the
                // transaction throws, so later callers can reuse it.
                SupportSQLiteStatement boundStatement = sharedStatement.acquire();
                boundStatement.bindLong(1, enabled ? 1 : 0);
                boundStatement.bindString(2, conversationId);
                try {
                    database.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // If executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the update back.
                        database.setTransactionSuccessful();
                        return unit;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(boundStatement);
                }
            default:
                SharedSQLiteStatement sharedStatement2 = conversationDao.selectStatement;
                AppDatabase database2 = conversationDao.database;
                SupportSQLiteStatement boundStatement2 = sharedStatement2.acquire();
                boundStatement2.bindLong(1, enabled ? 1 : 0);
                boundStatement2.bindString(2, conversationId);
                try {
                    database2.beginTransaction();
                    try {
                        boundStatement2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                        return unit;
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    sharedStatement2.release(boundStatement2);
                }
        }
    }

    @Override
    public final Object call() {
        int branch = this.branch;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both arms do the same thing; runUpdate does the real branching on the same field.
        switch (branch) {
            case 0:
                runUpdate();
                return unit;
            default:
                runUpdate();
                return unit;
        }
    }
}
