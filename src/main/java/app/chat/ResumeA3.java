/*
 * Holds PartyRepository2 and the resume slot for party search; each invokeSuspend calls
 * owner.searchParties with 0, 0, null and itself, returning the marker on suspension or a Result
 * otherwise.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepository2.searchParties.
public final class ResumeA3 extends ContinuationImpl {
    public final PartyRepository2 owner;
    public Object result;
    public int label;
    public ResumeA3(PartyRepository2 i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // Setting the sign bit keeps the low bits, so a label of 1 reads as 0x80000001.
        this.label |= 0x80000000;
        Object j = owner.searchParties(0, 0,
                null,
                this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
