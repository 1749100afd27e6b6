/*
 * Resumption frame for GroupMemberLeftCollector.handleGroupMemberLeft. The model and event fields
 * give the handler somewhere to keep values across a suspension. On resume the frame stores the
 * result, sets the sign bit of label and calls the handler again with a null event.
 */
package app.social.ui;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import com.alderex.data.remote.model.GroupMemberLeftEvent;

public final class GroupMemberLeftContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public GroupMemberLeftCollector model;
    public GroupMemberLeftEvent event;
    public final GroupMemberLeftCollector owner;

    public GroupMemberLeftContinuation(GroupMemberLeftCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleGroupMemberLeft(null, this);
    }
}
