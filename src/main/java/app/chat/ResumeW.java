/*
 * Keeps a StatusRepository and resume state for fetchStatusDrafts; each resume saves the value,
 * sets label's sign bit, and calls fetchStatusDrafts with 0L, null, null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository.fetchStatusDrafts.
public final class ResumeW extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public ResumeW(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchStatusDrafts(0L, null,
                null,
                this);
        // The suspension marker is returned unchanged; any completed value is wrapped in a new
        // app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
