package app.cache2;

import continuation.SuspendCallback;
import function.SingleArgFunction;
import app.coroutine.utils.ConversationUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures a group id and member list so updateGroupMembers can run later with only the
 * continuation supplied.
 */
public final class ConversationGroupLambda implements SingleArgFunction {
    public final GroupMemberCacheDao dao;
    public final long groupId;
    public final List ids;

    public ConversationGroupLambda(GroupMemberCacheDao dao, long groupId, ArrayList ids) {
        this.dao = dao;
        this.groupId = groupId;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument must be the continuation, and any other type fails the cast.
        SuspendCallback continuation = (SuspendCallback) obj;
        return ConversationUpdater.updateGroupMembers(this.dao, this.groupId, this.ids, continuation);
    }
}
