/*
 * Resume state for PartyRepository.leaveParty, which takes only the continuation; invokeSuspend
 * saves the value, sets label's sign bit, and re-enters leaveParty with itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepository.leaveParty.
public final class ResumeD3 extends ContinuationImpl {
    public final PartyRepository owner;
    public Object result;
    public int label;
    public ResumeD3(PartyRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.leaveParty(this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            // The marker is handed back unchanged; a finished value is wrapped in app.core.Result.
            return j;
        }
        return new Result(j);
    }
}
