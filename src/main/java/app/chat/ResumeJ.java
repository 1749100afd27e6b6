/*
 * Resume state for PartyRepositoryImpl.getMembers; invokeSuspend stores the value, ORs 0x80000000
 * into label, and calls getMembers with two int zeros and this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.getMembers.
public final class ResumeJ extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public ResumeJ(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.getMembers(0, 0,
                this);
        // The marker is returned as is; a finished value is wrapped in app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
