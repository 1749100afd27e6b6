/*
 * Resume state for PartyRepository2.loadPartyPage: it stores the resumed value, marks label with
 * 0x80000000, and repeats the call with two int zeros and this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepository2.loadPartyPage.
public final class ResumeB3 extends ContinuationImpl {
    public final PartyRepository2 owner;
    public Object result;
    public int label;
    public ResumeB3(PartyRepository2 i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.loadPartyPage(0, 0,
                this);
        // Only the suspension marker bypasses the Result wrapper.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
