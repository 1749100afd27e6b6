/*
 * When resumed, it stores the result, sets label's top bit and calls
 * GroupKickObserver.handleGroupMemberKicked again with a null first argument and itself.
 */
package app.chat2;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class StateContinuation2 extends ContinuationImpl {
    public GroupKickObserver L$0;
    public Object result;
    public int label;
    public final GroupKickObserver this$0;

    public StateContinuation2(GroupKickObserver observer, Continuation continuation) {
        super(continuation);
        this.this$0 = observer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleGroupMemberKicked(null, this);
    }
}
