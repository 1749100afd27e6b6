/*
 * Room access for group_cache: a one-row lookup by groupId, an upsert of a list, a delete by
 * groupId and two column updates. Reads go through CoroutinesRoom with a fresh CancellationSignal,
 * so a cancelled coroutine can stop the query; writes take the transaction path and wrap their
 * statements in an explicit transaction. The two shared delete statements and the upsert adapter
 * are created once, while the update methods compile a new statement on each call.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import java.util.List;

import com.alderex.data.local.entity.GroupCacheEntity;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import com.alderex.data.local.AppDatabase;
import androidx.room.EntityUpsertionAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;

public final class GroupCacheDao {
    public final AppDatabase database;
    public final GroupCacheDeleteQuery deleteByGroupQuery;
    public final GroupCacheDeleteQuery deleteAllQuery;
    public final EntityUpsertionAdapter cachePolicy;

    public GroupCacheDao(AppDatabase appDatabase2) {
        this.deleteByGroupQuery = new GroupCacheDeleteQuery(appDatabase2, 0);
        // Kind 1 compiles the unfiltered delete that empties group_cache.
        this.deleteAllQuery = new GroupCacheDeleteQuery(appDatabase2, 1);
        this.database = appDatabase2;
        // Upserting inserts each group and switches to an update when its key is already present.
        this.cachePolicy = new EntityUpsertionAdapter(new CacheInsertAdapter(this, appDatabase2, 14), new CacheEntryAdapter(this, appDatabase2, 5));
    }

    /**
     * The cached group, or null (GroupCacheLoader reads the first row).
     */
    public final Object getByGroupId(long groupId, Continuation<? super GroupCacheEntity> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM group_cache WHERE groupId = ?", 1);
        // The id has to be bound here, because GroupCacheLoader only runs the query when Room
        // executes it.
        query.bindLong(1, groupId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new GroupCacheLoader(this, query, 1), continuation);
    }

    /**
     * Writes the groups, updating the ones already cached.
     */
    public final Object saveGroup(List<GroupCacheEntity> groups, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The transaction makes all the groups in the list land together, or none of them.
            this.database.beginTransaction();
            try {
                this.cachePolicy.upsert(groups);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    public final Object deleteGroupById(long groupId, Continuation<? super kotlin.Unit> continuation) {
        // DeleteCallable kind 3 binds groupId to DELETE FROM group_cache WHERE groupId = ?.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, groupId, 3), continuation);
    }

    public final Object updateGroupNameAndAvatar(long groupId, String groupName, String avatarUrl, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                // compileStatement prepares the SQL afresh on each call instead of using a shared
                // statement.
                androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement("UPDATE group_cache SET groupName = ?, avatarUrl = ? WHERE groupId = ?");
                statement.bindString(1, groupName);
                // The platform bindString refuses null, so a null avatarUrl is bound as SQL NULL
                // instead.
                if (avatarUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, avatarUrl);
                }
                statement.bindLong(3, groupId);
                // An unknown groupId updates zero rows and the transaction still commits.
                statement.executeUpdateDelete();
                statement.close();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    public final Object updateAvatar(long groupId, String avatarUrl, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement("UPDATE group_cache SET avatarUrl = ? WHERE groupId = ?");
                // There is no null branch here, so avatarUrl must be non-null.
                statement.bindString(1, avatarUrl);
                statement.bindLong(2, groupId);
                statement.executeUpdateDelete();
                statement.close();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
