/*
 * Resume state for InvitationRepository.fetchInvitation: the resumed value goes into result, label
 * gains bit 31, and the call is made again with 0L and this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for InvitationRepository.fetchInvitation.
public final class ResumeA2 extends ContinuationImpl {
    public final InvitationRepository owner;
    public Object result;
    public int label;
    public ResumeA2(InvitationRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchInvitation(0L, this);
        // Identity check against COROUTINE_SUSPENDED; anything else, null included, is wrapped in
        // a new Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
