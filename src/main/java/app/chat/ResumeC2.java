/*
 * Resume state for PartyRepository.kickMember: each resume stores the value in result, ORs
 * 0x80000000 into label, and calls kickMember with 0, 0, null and this object.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepository.kickMember.
public final class ResumeC2 extends ContinuationImpl {
    public final PartyRepository owner;
    public Object result;
    public int label;
    public ResumeC2(PartyRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.kickMember(0, 0,
                null,
                this);
        // The check is by identity, so only the COROUTINE_SUSPENDED singleton skips the Result
        // wrapper.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
