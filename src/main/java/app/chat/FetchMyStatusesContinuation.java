/*
 * Resume state for StatusRepository's own-status fetch: the owner is fixed at construction, and
 * each invokeSuspend stores the value in result and re-runs ResumeCallsKt.fetchMyStatuses, passing
 * 0L and itself.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository.fetchMyStatuses.
public final class FetchMyStatusesContinuation extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public FetchMyStatusesContinuation(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // OR-ing 0x80000000 sets only the sign bit, so a label of 2 becomes 0x80000002 and the
        // lower bits are kept.
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.fetchMyStatuses(owner, 0L, this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
