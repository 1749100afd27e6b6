/*
 * Resume state for a StatusRepository page load; unlike its siblings it re-enters
 * StatusPageLoaderKt.loadStatusPage, passing 0, 0, null, null and itself, yet still boxes finished
 * values with ResumeCallsKt.boxResult.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository's status page load (loadStatusPage).
public final class LoadStatusPageContinuation extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public LoadStatusPageContinuation(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // Only bit 31 changes; a label of 3 becomes 0x80000003.
        this.label |= 0x80000000;
        Object j = StatusPageLoaderKt.loadStatusPage(owner, 0, 0, null, null,
                this);
        // The check is by identity, so only the COROUTINE_SUSPENDED singleton passes through
        // unboxed.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
