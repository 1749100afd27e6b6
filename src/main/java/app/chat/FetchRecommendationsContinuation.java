/*
 * Keeps StatusRepository and the saved result and label for the recommendations fetch; resuming
 * calls ResumeCallsKt.fetchRecommendations with this continuation and returns either the
 * suspension marker or the boxed value.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository.fetchRecommendations.
public final class FetchRecommendationsContinuation extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public FetchRecommendationsContinuation(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // The OR is idempotent: repeated resumes leave bit 31 set without changing the lower label
        // bits.
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.fetchRecommendations(owner, this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
