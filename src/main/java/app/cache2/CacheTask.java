/*
 * Runs one piece of Room cache work chosen by kind, either a write wrapped in a database
 * transaction or a query whose rows are mapped into entity lists. The constructor only stores
 * kind, dao and argument, and call casts both objects to the types that kind expects, so a
 * mismatch shows up as a ClassCastException when call runs. Every write branch follows the same
 * order: begin the transaction, do the work, mark it successful, and end it in a finally block.
 * Any kind that call does not handle goes to read, which switches on kind twice: once to pick the
 * database, then again to pick the column mapping.
 */
package app.cache2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alderex.data.local.entity.BlacklistCacheEntity;
import com.alderex.data.local.entity.CacheMetaEntity;
import com.alderex.data.local.entity.FriendRequestCacheEntity;
import com.alderex.data.local.entity.InvitationCacheEntity;
import com.alderex.data.local.entity.PartyCacheEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The DAOs' Room callables in one class; kind picks the work: 4 writes a CacheMetaEntity,
 * 7 and 8 delete the conversations whose ids are in the collection, 16 writes group rows, 19 writes invitation rows,
 * 24 writes party rows and 25 deletes one party module's rows; 1, 15, 20 and 26 read rows (see
 * read). Writes run in one transaction and return Unit.
 */
public final class CacheTask implements Callable {
    /**
     * Selects the branch in both call and read; kinds other than 4, 7, 8, 16, 19, 24 and 25 all
     * reach read, and read treats anything but 1, 15 or 20 as a party_cache read.
     */
    public final int kind;
    /**
     * Cast to the DAO class the kind expects; a wrong pairing throws at the cast, before any
     * database work begins.
     */
    public final Object dao;
    /**
     * Its type depends on kind: a CacheMetaEntity for 4, a Collection of String ids for 7 and 8, a
     * List for 16, 19 and 24, a module String for 25, and a RoomSQLiteQuery for every read.
     */
    public final Object argument;

    /**
     * Nothing is checked here; mismatches between kind, dao and argument surface only when call
     * runs.
     */
    public CacheTask(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    /**
     * Writes return Unit.INSTANCE and reads return a List. If a write throws,
     * setTransactionSuccessful is skipped, endTransaction rolls the work back, and the exception
     * reaches whoever invoked call.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 4: {
                CacheMetaDao cacheMetaDao = (CacheMetaDao) this.dao;
                cacheMetaDao.database.beginTransaction();
                try {
                    cacheMetaDao.insertAdapter.insert((CacheMetaEntity) this.argument);
                    cacheMetaDao.database.setTransactionSuccessful();
                } finally {
                    // Runs even when insert throws; because setTransactionSuccessful was then
                    // never reached, the insert is rolled back.
                    cacheMetaDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            // Both kinds share one branch, so they run identical SQL on a ConversationDao.
            case 7:
            case 8: {
                ConversationDao conversationDao = (ConversationDao) this.dao;
                Collection<String> ids = (Collection<String>) this.argument;
                // The SQL gets one placeholder per id: for three ids, appendPlaceholders writes
                // "?,?,?" and the text becomes "DELETE FROM conversations WHERE id IN (?,?,?)";
                // with zero ids no placeholder is written.
                StringBuilder builder = new StringBuilder("DELETE FROM conversations WHERE id IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                // Compiled anew on each call because the placeholder count follows the collection
                // size, unlike the shared statement that case 25 acquires.
                SupportSQLiteStatement statement = conversationDao.database.compileStatement(builder.append(")").toString());
                // SQLite bind indexes start at 1, so the ids are bound to 1, 2, 3 in the
                // collection's iteration order.
                int index = 1;
                for (String id : ids) {
                    statement.bindString(index, id);
                    index++;
                }
                // Compiling and binding happen before the transaction begins; only the execution
                // runs inside it.
                conversationDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    conversationDao.database.setTransactionSuccessful();
                } finally {
                    conversationDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                GroupCacheDao groupCacheDao = (GroupCacheDao) this.dao;
                groupCacheDao.database.beginTransaction();
                try {
                    // Group rows go through the DAO's cachePolicy upsert rather than an insert
                    // adapter, inside the same begin, mark-successful, end frame as the other
                    // writes.
                    groupCacheDao.cachePolicy.upsert((List) this.argument);
                    groupCacheDao.database.setTransactionSuccessful();
                } finally {
                    groupCacheDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                InvitationCacheDao invitationCacheDao = (InvitationCacheDao) this.dao;
                invitationCacheDao.database.beginTransaction();
                try {
                    invitationCacheDao.insertAdapter.insert((List) this.argument);
                    invitationCacheDao.database.setTransactionSuccessful();
                } finally {
                    invitationCacheDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                PartyCacheDao partyCacheDao = (PartyCacheDao) this.dao;
                partyCacheDao.database.beginTransaction();
                try {
                    partyCacheDao.insertAdapter.insert((List) this.argument);
                    partyCacheDao.database.setTransactionSuccessful();
                } finally {
                    partyCacheDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                PartyCacheDao partyCacheDao = (PartyCacheDao) this.dao;
                // A shared statement that is compiled once and reused; each acquire must be paired
                // with the release below, or later calls cannot reuse it.
                SharedSQLiteStatement deleteQuery = partyCacheDao.deleteByModuleQuery;
                SupportSQLiteStatement statement = deleteQuery.acquire();
                // The module key fills the single placeholder at index 1; a null argument would
                // fail here, before the transaction starts.
                statement.bindString(1, (String) this.argument);
                // The inner try manages the transaction, while this outer try makes sure the
                // statement is released even if the delete or the commit throws.
                try {
                    partyCacheDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        partyCacheDao.database.setTransactionSuccessful();
                    } finally {
                        partyCacheDao.database.endTransaction();
                    }
                } finally {
                    deleteQuery.release(statement);
                }
                return Unit.INSTANCE;
            }
            default:
                // Handles kinds 1, 15, 20 and 26 as well as any other unlisted kind; all of them
                // expect argument to be a RoomSQLiteQuery.
                return read();
        }
    }

    /**
     * The reads: kind 1 blacklist_cache, 15 friend_requests, 20 invitation_cache and any other
     * party_cache rows, in the order the query gives. The query is released after the read.
     */
    private List read() {
        RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
        RoomDatabase database;
        // This switch only picks which DAO's database runs the query; the switch after the query
        // must map the same kinds in the same way, because it decides how columns become entities.
        switch (this.kind) {
            case 1:
                database = ((BlacklistCacheDao) this.dao).database;
                break;
            case 15:
                database = ((FriendRequestDao) this.dao).database;
                break;
            case 20:
                database = ((InvitationCacheDao) this.dao).database;
                break;
            default:
                database = ((PartyCacheDao) this.dao).database;
                break;
        }
        // Passing false tells Room not to copy the cursor into memory, and null means no
        // cancellation signal, so the query runs to completion.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            switch (this.kind) {
                case 1: {
                    // Each column index is resolved once, before the loop. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the query's result lacks a column, so a
                    // query whose projection omits any mapped column fails instead of returning
                    // partial rows.
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                    int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
                    int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                    // Presized with getCount so the list does not grow while rows are added; an
                    // empty result gives an empty list, not null.
                    List<BlacklistCacheEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only avatarUrl and reason are checked with isNull and may become null;
                        // nickname and createTime are read with getString directly.
                        result.add(new BlacklistCacheEntity(cursor.getLong(userIdIndex),
                                cursor.getString(nicknameIndex),
                                cursor.isNull(avatarUrlIndex) ? null : cursor.getString(avatarUrlIndex),
                                cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex),
                                cursor.getString(createTimeIndex),
                                cursor.getLong(cachedAtIndex)));
                    }
                    return result;
                }
                case 15: {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int senderNicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderNickname");
                    int senderAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderAvatar");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    List<FriendRequestCacheEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // senderNickname, senderAvatar and message may map to null; status is read
                        // as an int and lastUpdated as a long.
                        result.add(new FriendRequestCacheEntity(cursor.getLong(idIndex),
                                cursor.getLong(senderIdIndex),
                                cursor.isNull(senderNicknameIndex) ? null : cursor.getString(senderNicknameIndex),
                                cursor.isNull(senderAvatarIndex) ? null : cursor.getString(senderAvatarIndex),
                                cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex),
                                cursor.getInt(statusIndex),
                                cursor.getString(createTimeIndex),
                                cursor.getLong(lastUpdatedIndex)));
                    }
                    return result;
                }
                case 20: {
                    int invitationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitationId");
                    int inviterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviterId");
                    int inviterNicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviterNickname");
                    int inviterAvatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviterAvatarUrl");
                    int inviteeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviteeId");
                    int inviteeNicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviteeNickname");
                    int inviteeAvatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inviteeAvatarUrl");
                    int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int replyMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessage");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int partyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partyId");
                    int statusPhotoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statusPhotoUrl");
                    int statusContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statusContent");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                    List<InvitationCacheEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Most text columns here are guarded by isNull. partyId is boxed as a
                        // Long, so a NULL column stays null instead of reading as a number; a
                        // stored 42 becomes Long 42.
                        result.add(new InvitationCacheEntity(cursor.getLong(invitationIdIndex),
                                cursor.getLong(inviterIdIndex),
                                cursor.isNull(inviterNicknameIndex) ? null : cursor.getString(inviterNicknameIndex),
                                cursor.isNull(inviterAvatarUrlIndex) ? null : cursor.getString(inviterAvatarUrlIndex),
                                cursor.getLong(inviteeIdIndex),
                                cursor.isNull(inviteeNicknameIndex) ? null : cursor.getString(inviteeNicknameIndex),
                                cursor.isNull(inviteeAvatarUrlIndex) ? null : cursor.getString(inviteeAvatarUrlIndex),
                                cursor.getInt(sourceTypeIndex),
                                cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex),
                                cursor.isNull(replyMessageIndex) ? null : cursor.getString(replyMessageIndex),
                                cursor.getInt(statusIndex),
                                cursor.isNull(partyIdIndex) ? null : Long.valueOf(cursor.getLong(partyIdIndex)),
                                cursor.isNull(statusPhotoUrlIndex) ? null : cursor.getString(statusPhotoUrlIndex),
                                cursor.isNull(statusContentIndex) ? null : cursor.getString(statusContentIndex),
                                cursor.isNull(createTimeIndex) ? null : cursor.getString(createTimeIndex),
                                cursor.getLong(cachedAtIndex)));
                    }
                    return result;
                }
                default: {
                    // Covers kind 26 and any other kind that reaches read, each of which is
                    // assumed to carry a PartyCacheDao and a party_cache query.
                    int partyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partyId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int locationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int scheduledTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledTime");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creatorId");
                    int creatorNicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creatorNickname");
                    int creatorAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creatorAvatar");
                    int maxParticipantsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxParticipants");
                    int currentParticipantsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentParticipants");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoUrl");
                    int moduleKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moduleKey");
                    int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                    List<PartyCacheEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // moduleKey is read without an isNull check; it is the same value that
                        // case 25 binds when deleting a module's rows.
                        result.add(new PartyCacheEntity(cursor.getLong(partyIdIndex),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                                cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex),
                                cursor.isNull(locationNameIndex) ? null : cursor.getString(locationNameIndex),
                                cursor.isNull(scheduledTimeIndex) ? null : cursor.getString(scheduledTimeIndex),
                                cursor.getInt(statusIndex),
                                cursor.getLong(creatorIdIndex),
                                cursor.isNull(creatorNicknameIndex) ? null : cursor.getString(creatorNicknameIndex),
                                cursor.isNull(creatorAvatarIndex) ? null : cursor.getString(creatorAvatarIndex),
                                cursor.getInt(maxParticipantsIndex),
                                cursor.getInt(currentParticipantsIndex),
                                cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex),
                                cursor.getString(moduleKeyIndex),
                                cursor.getLong(cachedAtIndex)));
                    }
                    return result;
                }
            }
        } finally {
            // Runs on every return and on any exception: the cursor is closed first, then the
            // query is released back to Room, so that query object must not be used again after
            // this task.
            cursor.close();
            query.release();
        }
    }
}
