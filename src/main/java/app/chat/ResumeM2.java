/*
 * Holds a PartyRepositoryImpl and resume state for syncParty, which takes only the continuation;
 * each resume stores the value and re-enters syncParty with itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.syncParty.
public final class ResumeM2 extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public ResumeM2(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // A label of 1 becomes 0x80000001; the low bits are kept.
        this.label |= 0x80000000;
        Object j = owner.syncParty(this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
