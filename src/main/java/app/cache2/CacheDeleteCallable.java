/*
 * Runs one two-argument UPDATE on a dao's shared statement inside a transaction and returns Unit,
 * so Room can execute it as a Callable. Kind 0 uses FriendRequestDao.updateStatusQuery and any
 * other kind uses InvitationCacheDao.updateStatusStatement. The receiver must be the matching dao,
 * or the cast throws ClassCastException.
 */
package app.cache2;

import androidx.room.SharedSQLiteStatement;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CacheDeleteCallable implements Callable {
    public final long cachedAt;
    public final int kind;
    public final Object receiver;
    public final int userId;

    /**
     * Argument order differs from field order: the first int fills userId and the second int picks
     * the kind.
     */
    public CacheDeleteCallable(int i, int i2, long j, Object obj) {
        this.kind = i2;
        this.receiver = obj;
        this.userId = i;
        this.cachedAt = j;
    }

    public final Unit runUpdate() {
        Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                FriendRequestDao friendRequestDao = (FriendRequestDao) this.receiver;
                SharedSQLiteStatement friendRequestSqlQuery = friendRequestDao.updateStatusQuery;
                SupportSQLiteStatement statement = friendRequestSqlQuery.acquire();
                // For FriendRequestDao the statement is UPDATE friend_requests SET status = ?
                // WHERE id = ?, so userId becomes the new status and cachedAt is the row id.
                statement.bindLong(1, this.userId);
                statement.bindLong(2, this.cachedAt);
                // The outer finally returns the statement to the shared pool even when the
                // transaction throws; the inner finally ends the transaction, which rolls back
                // unless it was marked successful.
                try {
                    friendRequestDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        friendRequestDao.database.setTransactionSuccessful();
                    } finally {
                        friendRequestDao.database.endTransaction();
                    }
                } finally {
                    friendRequestSqlQuery.release(statement);
                }
                return unit;
            }
            default: {
                InvitationCacheDao invitationCacheDao = (InvitationCacheDao) this.receiver;
                SharedSQLiteStatement sharedStatement = invitationCacheDao.updateStatusStatement;
                SupportSQLiteStatement statement2 = sharedStatement.acquire();
                statement2.bindLong(1, this.userId);
                statement2.bindLong(2, this.cachedAt);
                try {
                    invitationCacheDao.database.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        invitationCacheDao.database.setTransactionSuccessful();
                    } finally {
                        invitationCacheDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement2);
                }
                return unit;
            }
        }
    }

    public final Object call() {
        Unit unit = kotlin.Unit.INSTANCE;
        // Both kinds only delegate to runUpdate, which does its own dispatch.
        switch (this.kind) {
            case 0:
                runUpdate();
                return unit;
            default:
                runUpdate();
                return unit;
        }
    }
}
