/*
 * Runs a single-parameter delete statement from one of ten daos inside a database transaction and
 * returns Unit, so Room can execute it as a Callable off the caller's thread. The kind chosen at
 * construction selects the dao type, the receiver must be an instance of that type, and argument
 * is bound as a long to the statement's first placeholder. Every branch follows the same order:
 * acquire the dao's shared statement, bind, begin a transaction, execute, mark success, end the
 * transaction, then release the statement.
 */
package app.cache2;

import androidx.room.SharedSQLiteStatement;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final long argument;
    public final int kind;
    public final Object receiver;

    /**
     * Parameter order is receiver, value, kind. Daos pass this, the value to bind and their fixed
     * kind; for example GroupCacheDao.deleteGroupById passes kind 3.
     */
    public DeleteCallable(Object obj, long j, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = j;
    }

    /**
     * The receiver is cast according to kind, so a mismatched pair throws ClassCastException
     * before any statement is acquired.
     */
    public final Unit runDelete() {
        Unit unit = kotlin.Unit.INSTANCE;
        // The fields are copied into locals once, and each branch reads only these locals.
        int kind = this.kind;
        long j = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            // Kind 0 binds the value, which BlacklistCacheDao.deleteOlderThan supplies, to the
            // blacklist_cache delete filtered on userId.
            case 0: {
                BlacklistCacheDao blacklistCacheDao = (BlacklistCacheDao) receiver;
                SharedSQLiteStatement blacklistCacheDeleteQuery = blacklistCacheDao.deleteByUserQuery;
                // acquire hands out the dao's compiled statement and release must follow; the
                // outer finally makes sure it does even when the delete throws.
                SupportSQLiteStatement statement = blacklistCacheDeleteQuery.acquire();
                statement.bindLong(1, j);
                try {
                    blacklistCacheDao.database.beginTransaction();
                    // endTransaction in the finally commits only if setTransactionSuccessful ran,
                    // so a failed executeUpdateDelete rolls back.
                    try {
                        statement.executeUpdateDelete();
                        blacklistCacheDao.database.setTransactionSuccessful();
                    } finally {
                        blacklistCacheDao.database.endTransaction();
                    }
                } finally {
                    blacklistCacheDeleteQuery.release(statement);
                }
                return unit;
            }
            // Kind 1 binds the value to the statement held in CacheMetaDao.updateAdapter.
            case 1: {
                CacheMetaDao cacheMetaDao = (CacheMetaDao) receiver;
                SharedSQLiteStatement cacheDeleteAdapter = cacheMetaDao.updateAdapter;
                SupportSQLiteStatement statement2 = cacheDeleteAdapter.acquire();
                statement2.bindLong(1, j);
                try {
                    cacheMetaDao.database.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        cacheMetaDao.database.setTransactionSuccessful();
                    } finally {
                        cacheMetaDao.database.endTransaction();
                    }
                } finally {
                    cacheDeleteAdapter.release(statement2);
                }
                return unit;
            }
            // Kind 2 uses ConversationMessageDao.adapter0.
            case 2: {
                ConversationMessageDao conversationMessageDao = (ConversationMessageDao) receiver;
                SharedSQLiteStatement conversationMessageQuery = conversationMessageDao.adapter0;
                SupportSQLiteStatement statement3 = conversationMessageQuery.acquire();
                statement3.bindLong(1, j);
                try {
                    conversationMessageDao.database.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        conversationMessageDao.database.setTransactionSuccessful();
                    } finally {
                        conversationMessageDao.database.endTransaction();
                    }
                } finally {
                    conversationMessageQuery.release(statement3);
                }
                return unit;
            }
            // Kind 3 deletes the group_cache rows whose groupId equals the value.
            case 3: {
                GroupCacheDao groupCacheDao = (GroupCacheDao) receiver;
                SharedSQLiteStatement groupCacheDeleteQuery = groupCacheDao.deleteByGroupQuery;
                SupportSQLiteStatement statement4 = groupCacheDeleteQuery.acquire();
                // The value is the groupId passed to GroupCacheDao.deleteGroupById.
                statement4.bindLong(1, j);
                try {
                    groupCacheDao.database.beginTransaction();
                    try {
                        statement4.executeUpdateDelete();
                        groupCacheDao.database.setTransactionSuccessful();
                    } finally {
                        groupCacheDao.database.endTransaction();
                    }
                } finally {
                    groupCacheDeleteQuery.release(statement4);
                }
                return unit;
            }
            // Kind 4 uses GroupMemberCacheDao.deleteByGroupStatement.
            case 4: {
                GroupMemberCacheDao groupMemberCacheDao = (GroupMemberCacheDao) receiver;
                SharedSQLiteStatement groupMemberCacheDeleteQuery = groupMemberCacheDao.deleteByGroupStatement;
                SupportSQLiteStatement statement5 = groupMemberCacheDeleteQuery.acquire();
                statement5.bindLong(1, j);
                try {
                    groupMemberCacheDao.database.beginTransaction();
                    try {
                        statement5.executeUpdateDelete();
                        groupMemberCacheDao.database.setTransactionSuccessful();
                    } finally {
                        groupMemberCacheDao.database.endTransaction();
                    }
                } finally {
                    groupMemberCacheDeleteQuery.release(statement5);
                }
                return unit;
            }
            // Kind 5 uses InvitationCacheDao.deleteByCachedAtStatement.
            case 5: {
                InvitationCacheDao invitationCacheDao = (InvitationCacheDao) receiver;
                SharedSQLiteStatement invitationCacheDeleteQuery = invitationCacheDao.deleteByCachedAtStatement;
                SupportSQLiteStatement statement6 = invitationCacheDeleteQuery.acquire();
                statement6.bindLong(1, j);
                try {
                    invitationCacheDao.database.beginTransaction();
                    try {
                        statement6.executeUpdateDelete();
                        invitationCacheDao.database.setTransactionSuccessful();
                    } finally {
                        invitationCacheDao.database.endTransaction();
                    }
                } finally {
                    invitationCacheDeleteQuery.release(statement6);
                }
                return unit;
            }
            // Kind 6 uses MessageDao.queryAdapter10.
            case 6: {
                MessageDao messageDao = (MessageDao) receiver;
                SharedSQLiteStatement messageQuery = messageDao.queryAdapter10;
                SupportSQLiteStatement statement7 = messageQuery.acquire();
                statement7.bindLong(1, j);
                try {
                    messageDao.database.beginTransaction();
                    try {
                        statement7.executeUpdateDelete();
                        messageDao.database.setTransactionSuccessful();
                    } finally {
                        messageDao.database.endTransaction();
                    }
                } finally {
                    messageQuery.release(statement7);
                }
                return unit;
            }
            // Kind 7 runs DELETE FROM notification_cache WHERE cachedAt < ?. The comparison is
            // strict: with a value of 1000, a row cached at 999 is deleted and one cached at 1000
            // stays.
            case 7: {
                NotificationCacheDao notificationCacheDao = (NotificationCacheDao) receiver;
                SharedSQLiteStatement notificationCacheDeleteQuery = notificationCacheDao.deleteExpiredQuery;
                SupportSQLiteStatement statement8 = notificationCacheDeleteQuery.acquire();
                // NotificationCacheDao.deleteOlder passes its cutoff here.
                statement8.bindLong(1, j);
                try {
                    notificationCacheDao.database.beginTransaction();
                    try {
                        statement8.executeUpdateDelete();
                        notificationCacheDao.database.setTransactionSuccessful();
                    } finally {
                        notificationCacheDao.database.endTransaction();
                    }
                } finally {
                    notificationCacheDeleteQuery.release(statement8);
                }
                return unit;
            }
            // Kind 8 deletes pending_messages rows whose created_at is strictly below the value.
            case 8: {
                PendingMessagesDao pendingMessagesDao = (PendingMessagesDao) receiver;
                SharedSQLiteStatement pendingMessagesDeleteQuery = pendingMessagesDao.deleteOlderThanQuery;
                SupportSQLiteStatement statement9 = pendingMessagesDeleteQuery.acquire();
                // PendingMessagesDao.deleteOlderThan passes its cutoff here.
                statement9.bindLong(1, j);
                try {
                    pendingMessagesDao.database.beginTransaction();
                    try {
                        statement9.executeUpdateDelete();
                        pendingMessagesDao.database.setTransactionSuccessful();
                    } finally {
                        pendingMessagesDao.database.endTransaction();
                    }
                } finally {
                    pendingMessagesDeleteQuery.release(statement9);
                }
                return unit;
            }
            // Any kind outside 0 to 8 lands here and needs a StatusCacheDao receiver.
            default: {
                StatusCacheDao statusCacheDao = (StatusCacheDao) receiver;
                SharedSQLiteStatement statusCacheDeleteQuery = statusCacheDao.deleteOlderStatement;
                SupportSQLiteStatement statement10 = statusCacheDeleteQuery.acquire();
                statement10.bindLong(1, j);
                try {
                    statusCacheDao.database.beginTransaction();
                    try {
                        statement10.executeUpdateDelete();
                        statusCacheDao.database.setTransactionSuccessful();
                    } finally {
                        statusCacheDao.database.endTransaction();
                    }
                } finally {
                    statusCacheDeleteQuery.release(statement10);
                }
                return unit;
            }
        }
    }

    /**
     * Room calls this on its transaction path, and the Unit it returns becomes the result of the
     * suspending dao method.
     */
    public final Object call() {
        Unit unit = kotlin.Unit.INSTANCE;
        // Each kind only delegates to runDelete, which does its own dispatch on the same kind.
        switch (this.kind) {
            case 0:
                runDelete();
                return unit;
            case 1:
                runDelete();
                return unit;
            case 2:
                runDelete();
                return unit;
            case 3:
                runDelete();
                return unit;
            case 4:
                runDelete();
                return unit;
            case 5:
                runDelete();
                return unit;
            case 6:
                runDelete();
                return unit;
            case 7:
                runDelete();
                return unit;
            case 8:
                runDelete();
                return unit;
            default:
                runDelete();
                return unit;
        }
    }
}
