/*
 * Runs a two-parameter update, a nullable string followed by a long, on a shared statement, and
 * returns Unit so the object can serve as a Room Callable. branch chooses both the statement and
 * the type that target must have: 0 needs a ConversationDao and uses its statusStatement, and any
 * other value needs a ConversationMessageDao and uses its adapter2. A target of the wrong type
 * throws ClassCastException before anything is bound.
 */
package app.cache2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * 按分支在会话或消息的共享语句上绑定字符串与时间参数并执行更新
 */
public final class UserProfileUpdateTask implements Callable {
    public final String userId;
    public final long timestamp;

    /**
     * Typed as Object so one class can serve both DAO types; the cast in runUpdate depends on
     * branch.
     */
    public final Object target;
    public final int branch;

    public UserProfileUpdateTask(int branch,
                                 String userId,
                                 Object target,
                                 long timestamp) {
        this.branch = branch;
        this.target = target;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public final kotlin.Unit runUpdate() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int branch = this.branch;
        long timestamp = this.timestamp;
        String userId = this.userId;
        Object target = this.target;
        switch (branch) {
            case 0:
                ConversationDao conversationDao = (ConversationDao) target;
                SharedSQLiteStatement statusSource = conversationDao.statusStatement;
                // Both locals read the same field, one to acquire and one to release, so the
                // statement returned is the one that was handed out.
                SharedSQLiteStatement sharedStatement = conversationDao.statusStatement;
                SupportSQLiteStatement boundStatement = statusSource.acquire();
                // A null userId is bound as SQL NULL rather than skipped, so placeholder 2 still
                // receives the timestamp.
                if (userId == null) {
                    boundStatement.bindNull(1);
                } else {
                    boundStatement.bindString(1, userId);
                }
                boundStatement.bindLong(2, timestamp);
                // The finally blocks are nested so that a failed execution is rolled back by
                // endTransaction and the statement is still released afterwards.
                try {
                    ((ConversationDao) target).database.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        ((ConversationDao) target).database.setTransactionSuccessful();
                        return unit;
                    } finally {
                        ((ConversationDao) target).database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(boundStatement);
                }
            default:
                ConversationMessageDao conversationMessageDao = (ConversationMessageDao) target;
                SharedSQLiteStatement adapterSource = conversationMessageDao.adapter2;
                SharedSQLiteStatement acquiredStatement = conversationMessageDao.adapter2;
                SupportSQLiteStatement boundStatement2 = adapterSource.acquire();
                if (userId == null) {
                    boundStatement2.bindNull(1);
                } else {
                    boundStatement2.bindString(1, userId);
                }
                // Branch 1 and above bind the same two placeholders in the same order as branch 0,
                // on the other DAO's statement.
                boundStatement2.bindLong(2, timestamp);
                try {
                    ((ConversationMessageDao) target).database.beginTransaction();
                    try {
                        boundStatement2.executeUpdateDelete();
                        ((ConversationMessageDao) target).database.setTransactionSuccessful();
                        return unit;
                    } finally {
                        ((ConversationMessageDao) target).database.endTransaction();
                    }
                } finally {
                    acquiredStatement.release(boundStatement2);
                }
        }
    }

    @Override
    public final Object call() {
        int branch = this.branch;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both arms call runUpdate, which reads branch again to cast target and pick the
        // statement.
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
