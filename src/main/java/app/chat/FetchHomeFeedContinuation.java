/*
 * Carries a StatusRepository and resume state for its home-feed load; invokeSuspend saves the
 * resumed value, flags label, and calls ResumeCallsKt.fetchHomeFeed again with this object as the
 * continuation.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository.fetchHomeFeed.
public final class FetchHomeFeedContinuation extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public FetchHomeFeedContinuation(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.fetchHomeFeed(owner, this);
        // COROUTINE_SUSPENDED is returned as is so the caller also suspends; otherwise the value
        // goes through ResumeCallsKt.boxResult.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
