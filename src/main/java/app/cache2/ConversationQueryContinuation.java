package app.cache2;

import continuation.SuspendCallback;
import coroutine.SuspendFrame;
import app.coroutine.utils.ConversationUpdater;

import java.util.List;

/**
 * Suspend frame for updateGroupMembers. It keeps the dao, the member list, the last result and the
 * state label between suspensions.
 */
public final class ConversationQueryContinuation extends SuspendFrame {
    public GroupMemberCacheDao dao;
    public List members;
    public Object result;
    public int label;

    public ConversationQueryContinuation(SuspendCallback $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters updateGroupMembers with this frame as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return ConversationUpdater.updateGroupMembers(null, 0L, null, this);
    }
}
