/*
 * Keeps a PartyRepositoryImpl and resume state for getRecords; on resume the value goes to result,
 * label's sign bit is set, and getRecords is re-entered with 0, 0 and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.getRecords.
public final class ResumeK extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public ResumeK(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.getRecords(0, 0,
                this);
        // Identity check: only the suspension singleton bypasses new Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
