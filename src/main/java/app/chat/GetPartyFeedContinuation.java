/*
 * Holds a PartyRepositoryImpl plus result and label for the party-feed load; each resume calls
 * ResumeCallsKt.getFeed with two int zeros and this continuation, so the state lives on this
 * object between suspensions.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.getFeed.
public final class GetPartyFeedContinuation extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public GetPartyFeedContinuation(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // Bit 31 is set, so a label of 0 becomes 0x80000000, which is Integer.MIN_VALUE.
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.getFeed(owner, 0, 0,
                this);
        // Only the suspension marker escapes unboxed.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
