/*
 * Keeps a UserRepository and the resume slot for the clearFootprints path; each resume re-enters
 * ResumeCallsKt.clearFootprints with this same object, so the saved result and label travel with
 * it.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for UserRepository.clearFootprints.
public final class ClearFootprintsContinuation extends ContinuationImpl {
    public final UserRepository owner;
    public Object result;
    public int label;
    public ClearFootprintsContinuation(UserRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // Setting bit 31 makes label negative, for example 1 becomes 0x80000001, before this
        // object is handed back to the callee.
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.clearFootprints(owner,
                this);
        // The suspension marker is passed up unchanged; any other value is wrapped by
        // ResumeCallsKt.boxResult.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
