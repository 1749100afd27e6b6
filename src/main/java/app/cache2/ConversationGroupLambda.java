/*
 * Adapts updateGroupMembers to a one-argument Kotlin function so replaceGroupMembers can run it
 * through withTransaction. invoke receives the continuation that withTransaction passes and
 * forwards it with the stored dao, group id and id list.
 */
package app.cache2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.cache2.ConversationUpdater;

import java.util.ArrayList;
import java.util.List;

public final class ConversationGroupLambda implements Function1 {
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
        Continuation continuation = (Continuation) obj;
        return ConversationUpdater.updateGroupMembers(this.dao, this.groupId, this.ids, continuation);
    }
}
