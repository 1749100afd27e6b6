/*
 * Resume state for GroupRepositoryImpl.saveMembers; the incoming value goes to result, label gets
 * bit 31, and saveMembers is called again with 0L, null and this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for GroupRepositoryImpl.saveMembers.
public final class ResumeC4 extends ContinuationImpl {
    public final GroupRepositoryImpl owner;
    public Object result;
    public int label;
    public ResumeC4(GroupRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.saveMembers(0L, null,
                this);
        // A completed call is wrapped in app.core.Result; the suspension marker is returned
        // unwrapped.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
