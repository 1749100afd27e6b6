package app.cache2;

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
        // Kind 0 deletes one group's rows, and kind 1 deletes the whole table.
        this.deleteByGroupStatement = new GroupMemberCacheStatement(database, 0);
        this.deleteAllStatement = new GroupMemberCacheStatement(database, 1);
        this.cache = new EntityUpsertionAdapter(new CacheInsertAdapter(this, database, 15), new CacheEntryAdapter(this, database, 6));
    }

    /**
     * The captured id and list go to updateGroupMembers, which runs through
     * CommonUtils.runInTransaction with the given continuation.
     */
    public final Object replaceGroupMembers(long groupId, ArrayList members, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new ConversationGroupLambda(this, groupId, members), continuation);
    }
}
