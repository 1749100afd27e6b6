/*
 * Keeps a PartyRepositoryImpl and resume state for updateParty; invokeSuspend saves the value,
 * sets label's sign bit, and calls owner.updateParty with 0L, null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.updateParty.
public final class ResumeC extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public ResumeC(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.updateParty(0L, null,
                this);
        // The suspension marker goes back as is; any other value is wrapped in a new
        // app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
