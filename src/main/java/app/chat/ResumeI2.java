/*
 * Holds a MessageSyncManager and resume state for queryLocalMessage; each invokeSuspend saves the
 * value, sets label's top bit, and calls queryLocalMessage with null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for MessageSyncManager.queryLocalMessage.
public final class ResumeI2 extends ContinuationImpl {
    public final MessageSyncManager owner;
    public Object result;
    public int label;
    public ResumeI2(MessageSyncManager i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.queryLocalMessage(
                null,
                this);
        // If the callee suspends again, the marker goes back unchanged; otherwise the value, null
        // included, is wrapped in a new app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
