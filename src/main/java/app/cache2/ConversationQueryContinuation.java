/*
 * Holds the suspended state of updateGroupMembers: dao, members, the resumed result and label.
 * invokeSuspend stores the result, sets the sign bit of label and calls updateGroupMembers again
 * with this object as its continuation.
 */
package app.cache2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.cache2.ConversationUpdater;

import java.util.List;

public final class ConversationQueryContinuation extends ContinuationImpl {
    public GroupMemberCacheDao dao;
    public List members;
    public Object result;
    public int label;

    public ConversationQueryContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ConversationUpdater.updateGroupMembers(null, 0L, null, this);
    }
}
