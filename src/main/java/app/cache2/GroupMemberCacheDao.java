package app.cache2;

import adapter.CacheEntryAdapter;
import adapter.CacheInsertAdapter;
import app.status.ui.CommonUtils;
import continuation.SuspendCallback;
import io.sentry.s3_2;
import room.AppDatabase2;

import java.util.ArrayList;

public final class GroupMemberCacheDao {
    public final AppDatabase2 database;
    public final GroupMemberCacheStatement deleteByGroupStatement;
    public final GroupMemberCacheStatement deleteAllStatement;
    public final s3_2 cache;

    public GroupMemberCacheDao(AppDatabase2 database) {
        this.database = database;
        // Kind 0 deletes one group's rows, and kind 1 deletes the whole table.
        this.deleteByGroupStatement = new GroupMemberCacheStatement(database, 0);
        this.deleteAllStatement = new GroupMemberCacheStatement(database, 1);
        this.cache = new s3_2(new CacheInsertAdapter(this, database, 15), new CacheEntryAdapter(this, database, 6));
    }

    /**
     * The captured id and list go to updateGroupMembers, which runs through
     * CommonUtils.runInTransaction with the given continuation.
     */
    public final Object replaceGroupMembers(long groupId, ArrayList members, SuspendCallback continuation) {
        return CommonUtils.runInTransaction(this.database, new ConversationGroupLambda(this, groupId, members), continuation);
    }
}
