/*
 * Reads and writes the group_member_cache table for one AppDatabase. Reads build a pooled
 * RoomSQLiteQuery and run it through CoroutinesRoom on a callable that maps cursor rows to
 * GroupMemberCacheEntity. Writes go through CoroutinesRoom with the transaction flag set, or
 * through withTransaction when several steps must commit together.
 */
package app.cache2;

import com.alderex.data.local.entity.GroupMemberCacheEntity;

import java.util.List;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import android.database.Cursor;

import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import androidx.room.RoomDatabaseKt;
import kotlin.coroutines.Continuation;
import androidx.room.EntityUpsertionAdapter;
import com.alderex.data.local.AppDatabase;

import java.util.ArrayList;

public final class GroupMemberCacheDao {
    public final AppDatabase database;
    public final GroupMemberCacheStatement deleteByGroupStatement;
    public final GroupMemberCacheStatement deleteAllStatement;
    public final EntityUpsertionAdapter cache;

    public GroupMemberCacheDao(AppDatabase database) {
        this.database = database;
        this.deleteByGroupStatement = new GroupMemberCacheStatement(database, 0);
        this.deleteAllStatement = new GroupMemberCacheStatement(database, 1);
        // The upsertion adapter pairs an insert adapter with an update adapter. An upsert that
        // hits a unique-key conflict on insert falls back to updating the existing row.
        this.cache = new EntityUpsertionAdapter(new CacheInsertAdapter(this, database, 15), new CacheEntryAdapter(this, database, 6));
    }

    public final Object replaceGroupMembers(long groupId, ArrayList members, Continuation continuation) {
        // withTransaction runs updateGroupMembers as one transaction, so its steps are committed
        // together or rolled back together.
        return RoomDatabaseKt.withTransaction(this.database, new ConversationGroupLambda(this, groupId, members), continuation);
    }

    /**
     * The cached members of one group, in the order they joined.
     */
    public final Object getMembers(long groupId, Continuation<? super List<GroupMemberCacheEntity>> continuation) {
        // The query is acquired from Room's pool with one argument slot and released in the
        // callable's finally after one run, so every call to getMembers acquires its own.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM group_member_cache WHERE groupId = ? ORDER BY joinedAt ASC", 1);
        query.bindLong(1, groupId);
        // false means no transaction for this read; the CancellationSignal lets coroutine
        // cancellation stop the running query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // Columns are looked up by name, so the read does not depend on the table's column
                // order; getColumnIndexOrThrow throws if a column is missing.
                int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
                int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                int isMutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
                int isOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
                int joinedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "joinedAt");
                int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                // Sized from the row count; an empty group gives an empty list, never null.
                List<GroupMemberCacheEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // avatarUrl is the only column checked for NULL; isMuted and isOnline turn any
                    // non-zero integer into true.
                    result.add(new GroupMemberCacheEntity(cursor.getLong(groupIdIndex),
                            cursor.getLong(userIdIndex),
                            cursor.getString(nicknameIndex),
                            cursor.isNull(avatarUrlIndex) ? null : cursor.getString(avatarUrlIndex),
                            cursor.getInt(roleIndex),
                            cursor.getInt(isMutedIndex) != 0,
                            cursor.getInt(isOnlineIndex) != 0,
                            cursor.getLong(joinedAtIndex),
                            cursor.getLong(cachedAtIndex)));
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    public final Object deleteMembersByGroupId(long groupId, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, groupId, 4), continuation);
    }
}
